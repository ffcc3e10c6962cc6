/*
 * Binds the seven view fields of WallpaperPlayActivity.WallpaperViewHolder to the views inside one
 * item layout, and clears them again. The constructor looks each view up by id and casts it to the
 * field's declared type. unbind() nulls those same fields and can succeed only once for each
 * instance.
 */
package com.evralix.vtshow.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.vtshow.R;

/**
 * The target is held only so that unbind() can find the holder again; once it is set to null, this
 * instance cannot be used a second time.
 */
public class WallpaperPlayActivity$WallpaperViewHolder_ViewBinding implements Unbinder {
  private WallpaperPlayActivity.WallpaperViewHolder target;

  @UiThread
  public WallpaperPlayActivity$WallpaperViewHolder_ViewBinding(
      WallpaperPlayActivity.WallpaperViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the item layout or the view has
    // another type; the quoted text names the field in that error.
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
    WallpaperPlayActivity.WallpaperViewHolder target = this.target;
    // A second unbind() call throws, because the target is cleared on the next line before any
    // field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.wpDownload = null;
    target.wpShare = null;
    target.wpSetup = null;
    target.wpCailing = null;
    target.wpTags = null;
    target.wpTitle = null;
  }
}
