/*
 * Binds MainRecFragment's refreshLayout and rvWallpaper by id from the inflated view, checking
 * each one's type. It wires no listeners, so unbind only nulls both fields, and a second unbind
 * throws.
 */
package com.evralix.vtshow.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evralix.vtshow.R;

public class MainRecFragment_ViewBinding implements Unbinder {
  private MainRecFragment target;

  @UiThread
  public MainRecFragment_ViewBinding(MainRecFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.rvWallpaper = Utils.findRequiredViewAsType(source, R.id.rv_wallpaper, "field 'rvWallpaper'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRecFragment target = this.target;
    // The null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvWallpaper = null;
  }
}
