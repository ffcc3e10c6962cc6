/*
 * Looks up the activity's title, refresh layout and grid views in the inflated layout, and routes
 * back-button taps to pageBack. unbind reverses each assignment.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evralix.vtshow.R;

public class WallpaperPlayByCateActivity_ViewBinding implements Unbinder {
  private WallpaperPlayByCateActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View navBackView;

  @UiThread
  public WallpaperPlayByCateActivity_ViewBinding(final WallpaperPlayByCateActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'mTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvWp = Utils.findRequiredViewAsType(source, R.id.wp_rv_by_cat, "field 'rvWp'", RecyclerView.class);
    // If navi_back is missing, findRequiredView throws, naming pageBack in the message.
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'pageBack'");
    navBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap calls pageBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pageBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperPlayByCateActivity target = this.target;
    // Throwing on a second call makes this binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.refreshLayout = null;
    target.rvWp = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
