/* Stand-in for the ad SDK's TTDislikeDialogAbstract: not the real SDK; a dialog showing the
 * subclass's layout. */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {

  public TTDislikeDialogAbstract(Context context) {
    super(context);
  }

  public abstract int getLayoutId();

  public abstract ViewGroup.LayoutParams getLayoutParams();

  public abstract int[] getTTDislikeListViewIds();

  /**
   * This stub never reads getTTDislikeListViewIds; the real SDK uses those ids to fill the dislike
   * lists.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params != null) {
      setContentView(content, params);
    } else {
      setContentView(content);
    }
  }
}
