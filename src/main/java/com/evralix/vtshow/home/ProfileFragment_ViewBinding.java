/*
 * Connects a ProfileFragment to its layout. The constructor looks up each required view in source,
 * stores three in the fragment's fields, and attaches listeners that forward switch changes and
 * action clicks to the fragment. unbind undoes all of it exactly once. The binding keeps its own
 * references to the views it listens to, because unbind nulls the fragment's fields and still has
 * to detach those listeners.
 */
package com.evralix.vtshow.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

/**
 * Butter Knife binding. It fills the cache label, volume switch and ad container fields, wires the
 * switch to switchVolume and the four actions to profileAction through debouncing listeners.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View volumeSwitchView;
  private View[] actionViews;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field when the id is absent from
    // source, so a layout change fails here at bind time.
    target.mVideoCache = Utils.findRequiredViewAsType(source, R.id.profile_cache_size, "field 'mVideoCache'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.profile_volume_switch, "field 'mVolumeSwitch' and method 'switchVolume'");
    target.mVolumeSwitch = Utils.castView(view, R.id.profile_volume_switch, "field 'mVolumeSwitch'", Switch.class);
    // Kept so that unbind can remove the listener after target.mVolumeSwitch has been nulled.
    volumeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.switchVolume(checked);
      }
    });
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.profile_banner_ad, "field 'mAdContainer'", ViewGroup.class);

    // All four rows share one handler; profileAction receives the clicked view and must tell the
    // rows apart by its id.
    int[] ids = {R.id.profile_feedback, R.id.profile_reset, R.id.profile_clean, R.id.profile_about};
    actionViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      actionViews[i] = Utils.findRequiredView(source, ids[i], "method 'profileAction'");
      // After each accepted click, the debouncing listener ignores further clicks until a reset it
      // posts to the main thread has run, so a quick double tap calls profileAction once.
      actionViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.profileAction(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoCache = null;
    target.mVolumeSwitch = null;
    target.mAdContainer = null;

    ((CompoundButton) volumeSwitchView).setOnCheckedChangeListener(null);
    volumeSwitchView = null;
    for (View view : actionViews) {
      view.setOnClickListener(null);
    }
    actionViews = null;
  }
}
