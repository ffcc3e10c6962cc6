/*
 * Binds the nine view fields of MainRecFragment.WallpaperViewHolder to views found by id under a
 * source view, and clears them again on unbind. The constructor keeps the holder and fills each
 * field. unbind drops the holder reference first and then sets every field to null, so the holder
 * no longer points at the row's views.
 */
package com.evralix.vtshow.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;
import com.evralix.vtshow.wallpaper.WallpaperPlayer;

public class MainRecFragment$WallpaperViewHolder_ViewBinding implements Unbinder {
  private MainRecFragment.WallpaperViewHolder target;

  @UiThread
  public MainRecFragment$WallpaperViewHolder_ViewBinding(MainRecFragment.WallpaperViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the inflated layout or the view has another
    // type, and the quoted field name goes into that message. The layout and the holder's fields
    // must therefore match.
    target.wpContainer = Utils.findRequiredViewAsType(source, R.id.wallpaper_container, "field 'wpContainer'", ViewGroup.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.wp_item_player, "field 'player'", WallpaperPlayer.class);
    target.wpDownload = Utils.findRequiredViewAsType(source, R.id.wp_item_download, "field 'wpDownload'", TextView.class);
    target.wpShare = Utils.findRequiredViewAsType(source, R.id.wp_item_share, "field 'wpShare'", TextView.class);
    target.wpSetup = Utils.findRequiredViewAsType(source, R.id.wp_item_setup, "field 'wpSetup'", TextView.class);
    target.wpCailing = Utils.findRequiredViewAsType(source, R.id.wp_item_cailing, "field 'wpCailing'", TextView.class);
    target.wpTags = Utils.findRequiredViewAsType(source, R.id.wp_item_tags, "field 'wpTags'", TextView.class);
    target.wpTitle = Utils.findRequiredViewAsType(source, R.id.wp_item_title, "field 'wpTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRecFragment.WallpaperViewHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once
    // per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even if a
    // later step fails.
    this.target = null;

    target.wpContainer = null;
    target.adContainer = null;
    target.player = null;
    target.wpDownload = null;
    target.wpShare = null;
    target.wpSetup = null;
    target.wpCailing = null;
    target.wpTags = null;
    target.wpTitle = null;
  }
}
