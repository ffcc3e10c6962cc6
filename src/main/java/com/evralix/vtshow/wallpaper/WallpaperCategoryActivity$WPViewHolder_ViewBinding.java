/*
 * Looks up the wp_poster view inside one inflated wallpaper item and stores it in the holder's
 * poster field; construction fails if that view is missing or is not an ImageView. unbind clears
 * the field, and a second unbind throws.
 */
package com.evralix.vtshow.wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class WallpaperCategoryActivity$WPViewHolder_ViewBinding implements Unbinder {
  private WallpaperCategoryActivity.WPViewHolder target;

  public WallpaperCategoryActivity$WPViewHolder_ViewBinding(WallpaperCategoryActivity.WPViewHolder target,
      View source) {
    this.target = target;

    target.poster = Utils.findRequiredViewAsType(source, R.id.wp_poster, "field 'poster'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperCategoryActivity.WPViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
  }
}
