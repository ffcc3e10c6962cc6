package com.evralix.vtshow.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.evralix.vtshow.R;

/**
 * Asks before putting the system wallpaper back. Confirm calls the listener; both buttons dismiss.
 */
public class ResetSystemWPDialog extends AppCompatDialog implements View.OnClickListener {

  private final ResetListener listener;

  public ResetSystemWPDialog(Context context, ResetListener listener) {
    super(context, R.style.DialogTheme);
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dlg_confirm);
    ((TextView) findViewById(R.id.dlg_message)).setText(R.string.reset_wp_message);
    findViewById(R.id.dlg_cancel).setOnClickListener(this);
    findViewById(R.id.dlg_confirm).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    dismiss();
    if (v.getId() == R.id.dlg_confirm) {
      listener.onConfirm();
    }
  }

  public interface ResetListener {
    void onConfirm();
  }
}
