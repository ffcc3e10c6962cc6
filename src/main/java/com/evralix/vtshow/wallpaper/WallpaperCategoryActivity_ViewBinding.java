/*
 * Looks up the activity's title, refresh layout and grid views and assigns them to the activity's
 * fields. The back button is wired to pageBack through a debouncing listener. Construction fails
 * if any required view is missing or has the wrong type. unbind clears the fields and removes the
 * click listener, and calling it twice throws.
 */
package com.evralix.vtshow.wallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evralix.vtshow.R;

public class WallpaperCategoryActivity_ViewBinding implements Unbinder {
  private WallpaperCategoryActivity target;

  /**
   * Kept so that unbind can detach the click listener installed in the constructor.
   */
  private View naviBackView;

  public WallpaperCategoryActivity_ViewBinding(final WallpaperCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'mTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvWp = Utils.findRequiredViewAsType(source, R.id.wp_rv_by_cat, "field 'rvWp'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'pageBack'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pageBack();
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call fails at the null
    // check above.
    this.target = null;

    target.mTitle = null;
    target.refreshLayout = null;
    target.rvWp = null;

    naviBackView.setOnClickListener(null);
    naviBackView = null;
  }
}
