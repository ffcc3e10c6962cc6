/*
 * Base for yes/no prompts. The message is given at construction and put into the dlg_confirm
 * layout in onCreate, and the dialog itself listens to both buttons. Subclasses supply only
 * confirmed(), which runs on confirm alone.
 */
package com.evralix.vtshow.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.evralix.vtshow.R;

/**
 * A question with cancel and confirm. Both buttons dismiss; confirm also calls confirmed().
 */
abstract class ConfirmDialog extends AppCompatDialog implements View.OnClickListener {

  private final CharSequence message;

  ConfirmDialog(Context context, CharSequence message) {
    super(context, R.style.DialogTheme);
    this.message = message;
  }

  protected abstract void confirmed();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dlg_confirm);
    ((TextView) findViewById(R.id.dlg_message)).setText(message);
    findViewById(R.id.dlg_cancel).setOnClickListener(this);
    findViewById(R.id.dlg_confirm).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Dismiss runs for either button, before the id check, so no click leaves the dialog on
    // screen.
    dismiss();
    if (v.getId() == R.id.dlg_confirm) {
      confirmed();
    }
  }
}
