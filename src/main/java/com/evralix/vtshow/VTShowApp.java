/*
 * Application entry point whose onCreate sets up, in order, the HTTP client, the video player
 * display mode, the wallpaper directory, a process-wide video proxy cache, the ad SDK and the file
 * downloader. It also keeps a persisted wallpaper play counter in the base class's int storage.
 */
package com.evralix.vtshow;

import cn.jzvd.Jzvd;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.evralix.vtshow.api.AdSdkHelper;
import com.evralix.vtshow.api.ApiClient;
import com.evralix.vtshow.base.BaseApplication;
import com.evralix.vtshow.share.CacheUtils;

import java.io.File;

public class VTShowApp extends BaseApplication {

  private static HttpProxyCacheServer proxyCache;

  /**
   * Reads the stored counter, then writes it back plus one. A stored 4 becomes 5, and the default
   * 0 makes the first call store 1.
   */
  public static void incrementPlayCount() {
    saveInt("tag_wallpaper_play", getPlayCount() + 1);
  }

  public static int getPlayCount() {
    return getInt("tag_wallpaper_play", 0);
  }

  public static HttpProxyCacheServer getProxyCache() {
    return proxyCache;
  }

  private void ensureCacheDir() {
    File dir = CacheUtils.getWallpaperDir(this);
    if (!dir.exists()) {
      dir.mkdir();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ApiClient.init();

    // Set video image display type.
    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);

    // Create the cache directory.
    ensureCacheDir();

    // Add video proxy cache.
    if (proxyCache == null) {
      // The cache is built only once per process. 512L * 1024 * 1024 caps it at 536,870,912 bytes.
      proxyCache = new HttpProxyCacheServer.Builder(this)
          .cacheDirectory(CacheUtils.getVideoCacheDir(this))
          .maxCacheSize(512L * 1024 * 1024)
          .build();
    }

    // Init Ad Sdk
    AdSdkHelper.init(this);

    // Init File Downloader
    FileDownloader.setup(this);
  }
}
