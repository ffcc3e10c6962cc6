/*
 * Connects a grid cell's holder to its poster image view, and clears that link again on unbind.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class WallpaperPlayByCateActivity$WPViewHolder_ViewBinding implements Unbinder {
  private WallpaperPlayByCateActivity.WPViewHolder target;

  @UiThread
  public WallpaperPlayByCateActivity$WPViewHolder_ViewBinding(WallpaperPlayByCateActivity.WPViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the item layout lacks wp_poster or that view is not an
    // ImageView.
    target.poster = Utils.findRequiredViewAsType(source, R.id.wp_poster, "field 'poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperPlayByCateActivity.WPViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
  }
}
