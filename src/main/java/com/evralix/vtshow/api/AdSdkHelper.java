/*
 * Starts the ad SDK once per process and hands out its manager, refusing to do so before init has
 * run.
 */
package com.evralix.vtshow.api;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告SDK帮助类
 */
public class AdSdkHelper {

  private static boolean initialized;

  /**
   * Throws a RuntimeException until init has been called, so VTShowApp.onCreate must run first.
   */
  public static TTAdManager getAdManager() {
    if (!initialized) {
      throw new RuntimeException("TTAdSdk is not init, please check.");
    }
    return TTAdSdk.getAdManager();
  }

  public static void init(Context context) {
    initSdk(context);
  }

  private static void initSdk(Context context) {
    // The flag makes repeated init calls no-ops. It is set only after TTAdSdk.init returns without
    // throwing.
    if (!initialized) {
      TTAdSdk.init(context, buildConfig(context));
      initialized = true;
    }
  }

  private static TTAdConfig buildConfig(Context context) {
    return new TTAdConfig.Builder()
        .appId("YOUR_TT_APP_ID")
        .useTextureView(false)
        .appName("铃声视频来电秀")
        .titleBarTheme(1)
        .allowShowNotify(true)
        .allowShowPageWhenScreenLock(true)
        .debug(true)
        .directDownloadNetworkType(4, 5)
        .supportMultiProcess(false)
        .build();
  }
}
