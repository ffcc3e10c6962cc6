/*
 * Binds the fragment's RecyclerView field to the view with id wp_cat_rv when constructed, and
 * clears that field on unbind. unbind may run only once; a second call throws because target is
 * already null.
 */
package com.evralix.vtshow.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class WallpaperCategoryFragment_ViewBinding implements Unbinder {
  private WallpaperCategoryFragment target;

  @UiThread
  public WallpaperCategoryFragment_ViewBinding(WallpaperCategoryFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or is not a RecyclerView.
    target.rvWpCategory = Utils.findRequiredViewAsType(source, R.id.wp_cat_rv, "field 'rvWpCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWpCategory = null;
  }
}
