/*
 * Routes clicks on the dialog's close, normal and mute buttons to the single setupAction method,
 * which tells them apart by view id. The three views are kept so unbind can remove their
 * listeners; no fields of the dialog are bound, so unbind only clears target and the listeners. A
 * second unbind throws.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class SetupWallpaperDialog_ViewBinding implements Unbinder {
  private SetupWallpaperDialog target;

  private View viewClose;

  private View viewNormal;

  private View viewMute;

  @UiThread
  public SetupWallpaperDialog_ViewBinding(final SetupWallpaperDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setup_wp_dlg_close, "method 'setupAction'");
    viewClose = view;
    // Each debouncing listener passes the clicked view itself, which setupAction switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setupAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_wp_normal, "method 'setupAction'");
    viewNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setupAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_wp_mute, "method 'setupAction'");
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setupAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog, which each anonymous listener
    // holds through the final target parameter.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewNormal.setOnClickListener(null);
    viewNormal = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
  }
}
