/*
 * Connects CailingActivity's title and WebView fields to their views and routes clicks on
 * navi_back to naviBack. unbind clears both fields and the click listener, and may be called only
 * once; a second call throws.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class CailingActivity_ViewBinding implements Unbinder {
  private CailingActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewNaviBack;

  @UiThread
  public CailingActivity_ViewBinding(final CailingActivity target, View source) {
    this.target = target;

    View view;
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'mPageTitle'", TextView.class);
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.cailing_webview, "field 'mWebContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBack'");
    viewNaviBack = view;
    // A debouncing listener drops clicks that follow too closely on the last one, so a double tap
    // on back does not call naviBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.naviBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CailingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitle = null;
    target.mWebContent = null;

    viewNaviBack.setOnClickListener(null);
    viewNaviBack = null;
  }
}
