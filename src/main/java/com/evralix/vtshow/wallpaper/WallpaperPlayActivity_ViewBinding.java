/*
 * Binds WallpaperPlayActivity's rvWallpaper field to the RecyclerView with id rv_wallpaper and
 * sends clicks on navi_back to onBack. unbind nulls that field and removes the click listener; it
 * may run only once, since a second call finds target null and throws.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class WallpaperPlayActivity_ViewBinding implements Unbinder {
  private WallpaperPlayActivity target;

  private View viewNaviBack;

  @UiThread
  public WallpaperPlayActivity_ViewBinding(final WallpaperPlayActivity target, View source) {
    this.target = target;

    View view;
    target.rvWallpaper = Utils.findRequiredViewAsType(source, R.id.rv_wallpaper, "field 'rvWallpaper'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'onBack'");
    viewNaviBack = view;
    // A debouncing listener, so taps in quick succession do not each call onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWallpaper = null;

    viewNaviBack.setOnClickListener(null);
    viewNaviBack = null;
  }
}
