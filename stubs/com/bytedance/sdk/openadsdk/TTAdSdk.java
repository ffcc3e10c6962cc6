/* Stand-in for the ad SDK's TTAdSdk: not the real SDK; init only records that it ran. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

  private static TTAdManager manager;

  private TTAdSdk() {
  }

  public static void init(Context context, TTAdConfig config) {
    if (manager == null) {
      manager = new TTAdManager();
    }
  }

  public static TTAdManager getAdManager() {
    if (manager == null) {
      throw new IllegalStateException("TTAdSdk.init has not been called");
    }
    return manager;
  }
}
