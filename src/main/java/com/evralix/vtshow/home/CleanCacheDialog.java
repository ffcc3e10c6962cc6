/*
 * Confirm dialog whose message formats clean_cache_message with a size text the caller supplies.
 * Confirming calls the listener after the base class has dismissed; cancelling calls nothing.
 */
package com.evralix.vtshow.home;

import android.content.Context;

import com.evralix.vtshow.R;

/**
 * Asks before clearing the cache, showing its size.
 */
public class CleanCacheDialog extends ConfirmDialog {

  private final CleanListener listener;

  public CleanCacheDialog(Context context, String sizeText, CleanListener listener) {
    super(context, context.getString(R.string.clean_cache_message, sizeText));
    this.listener = listener;
  }

  @Override
  protected void confirmed() {
    listener.onConfirm();
  }

  public interface CleanListener {
    void onConfirm();
  }
}
