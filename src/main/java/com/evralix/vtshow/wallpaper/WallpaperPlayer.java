package com.evralix.vtshow.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The feed's and the category player's video view; resume and pause act on the one playing.
 */
public class WallpaperPlayer extends JzvdStd {

  public WallpaperPlayer(Context context) {
    super(context);
  }

  public WallpaperPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static void resume() {
    Jzvd.goOnPlayOnResume();
  }

  public static void pause() {
    Jzvd.goOnPlayOnPause();
  }
}
