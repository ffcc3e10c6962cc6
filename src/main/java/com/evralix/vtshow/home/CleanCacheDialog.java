package com.evralix.vtshow.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.evralix.vtshow.R;

/**
 * Asks before clearing the cache, showing its size. Confirm calls the listener; both buttons dismiss.
 */
public class CleanCacheDialog extends AppCompatDialog implements View.OnClickListener {

  private final String sizeText;
  private final CleanListener listener;

  public CleanCacheDialog(Context context, String sizeText, CleanListener listener) {
    super(context, R.style.DialogTheme);
    this.sizeText = sizeText;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dlg_confirm);
    ((TextView) findViewById(R.id.dlg_message)).setText(getContext().getString(R.string.clean_cache_message, sizeText));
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

  public interface CleanListener {
    void onConfirm();
  }
}
