/*
 * Confirm dialog with the fixed reset_wp_message. Confirming calls the listener after the base
 * class dismisses; cancelling only dismisses.
 */
package com.evralix.vtshow.home;

import android.content.Context;

import com.evralix.vtshow.R;

/**
 * Asks before putting the system wallpaper back.
 */
public class ResetSystemWPDialog extends ConfirmDialog {

  private final ResetListener listener;

  public ResetSystemWPDialog(Context context, ResetListener listener) {
    super(context, context.getString(R.string.reset_wp_message));
    this.listener = listener;
  }

  @Override
  protected void confirmed() {
    listener.onConfirm();
  }

  public interface ResetListener {
    void onConfirm();
  }
}
