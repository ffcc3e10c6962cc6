package com.evralix.vtshow.share;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Where the app keeps wallpapers, cached videos and saved files.
 */
public class CacheUtils {

  /** The live wallpaper's video, cwp.mp4, lives here. */
  public static File getWallpaperDir(Context context) {
    return new File(context.getFilesDir(), "wallpaper");
  }

  public static File getVideoCacheDir(Context context) {
    return new File(context.getCacheDir(), "video-cache");
  }

  /** The size of everything in the cache folder, as text such as "12.5MB". */
  public static String getCacheSize(Context context) {
    return String.format(Locale.US, "%.1fMB", sizeOf(context.getCacheDir()) / 1024f / 1024f);
  }

  public static void clearCache(Context context) throws IOException {
    File[] files = context.getCacheDir().listFiles();
    if (files != null) {
      for (File file : files) {
        delete(file);
      }
    }
  }

  /** Saved wallpapers go to the public pictures album, so the gallery shows them. */
  public static String getSaveDirPath(Context context) {
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VTShow").getAbsolutePath();
  }

  public static void createSaveDir(Context context) {
    new File(getSaveDirPath(context)).mkdirs();
  }

  private static long sizeOf(File file) {
    File[] children = file.listFiles();
    if (children == null) {
      return file.length();
    }
    long size = 0;
    for (File child : children) {
      size += sizeOf(child);
    }
    return size;
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }
}
