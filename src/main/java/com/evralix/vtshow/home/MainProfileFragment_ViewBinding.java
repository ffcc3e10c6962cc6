/*
 * Connects MainProfileFragment to its inflated layout. The constructor finds each required view in
 * source, assigns it to the fragment's field, and routes check changes on the volume switch to
 * switchVolume and clicks on six entries to profileAction. Each view that carries a listener is
 * also kept here so unbind can detach it. unbind nulls the fragment's view fields, which the
 * fragment's null checks in setUserVisibleHint rely on, and a second call throws.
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
 * One instance serves one inflated view; target is the fragment it fills and becomes null once
 * unbind runs.
 */
public class MainProfileFragment_ViewBinding implements Unbinder {
    private MainProfileFragment target;

    /**
     * Kept only so unbind can remove each view's listener.
     */
    private View volumeSwitchView;
    private View feedbackView;
    private View resetView;
    private View cleanView;
    private View aboutView;
    private View agreementView;
    private View privacyView;

    @UiThread
    public MainProfileFragment_ViewBinding(final MainProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error carrying this description when the id is absent
        // from source.
        target.mStateBarFixer = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
        target.mVideoCache = Utils.findRequiredViewAsType(source, R.id.profile_cache_size, "field 'mVideoCache'", TextView.class);
        // One lookup serves both the field and the listener, which is why the description names
        // both.
        view = Utils.findRequiredView(source, R.id.profile_volume_switch, "field 'mVolumeSwitch' and method 'switchVolume'");
        // castView checks that the view really is a Switch before the field is set.
        target.mVolumeSwitch = Utils.castView(view, R.id.profile_volume_switch, "field 'mVolumeSwitch'", Switch.class);
        volumeSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.switchVolume(checked);
            }
        });
        target.profileBanner = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'profileBanner'", ViewGroup.class);

        view = Utils.findRequiredView(source, R.id.profile_feedback, "method 'profileAction'");
        feedbackView = view;
        // After a click, DebouncingOnClickListener ignores further clicks on any debounced view
        // until the next frame. It forwards the clicked view, so profileAction can tell the
        // entries apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.profileAction(clicked);
            }
        });

        // The remaining entries follow the same pattern, all routed to profileAction.
        view = Utils.findRequiredView(source, R.id.profile_reset, "method 'profileAction'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.profileAction(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_clean, "method 'profileAction'");
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.profileAction(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_about, "method 'profileAction'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.profileAction(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_agreement, "method 'profileAction'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.profileAction(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_privacy, "method 'profileAction'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.profileAction(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainProfileFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the fragment's own null checks see that its view is gone.
        target.mStateBarFixer = null;
        target.mVideoCache = null;
        target.mVolumeSwitch = null;
        target.profileBanner = null;

        ((CompoundButton) volumeSwitchView).setOnCheckedChangeListener(null);
        // Listeners are detached before references are dropped, so the views stop calling into the
        // fragment.
        volumeSwitchView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
