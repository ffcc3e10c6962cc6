/*
 * Binds the popup's poster image and title fields and sends clicks on confirm and close to
 * rewardVideoAction, which reads the view id to choose the action. unbind clears both fields and
 * both click listeners so the popup's views no longer reference it; it may run once, and a second
 * call throws IllegalStateException.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

public class UnlockWallpaperPopup_ViewBinding implements Unbinder {
  private UnlockWallpaperPopup target;

  private View viewConfirm;

  private View viewClose;

  @UiThread
  public UnlockWallpaperPopup_ViewBinding(final UnlockWallpaperPopup target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the view or it has
    // another type.
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.unlock_wp_poster, "field 'mPoster'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.unlock_wp_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unlock_wp_confirm, "method 'rewardVideoAction'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rewardVideoAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_wp_close, "method 'rewardVideoAction'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rewardVideoAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so the fields can still be cleared after this.target is nulled.
    UnlockWallpaperPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoster = null;
    target.mTitle = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
