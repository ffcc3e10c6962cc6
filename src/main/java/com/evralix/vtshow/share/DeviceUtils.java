package com.evralix.vtshow.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.evralix.vtshow.api.model.PageInfo;
import com.evralix.vtshow.base.BaseApplication;
import com.evralix.vtshow.util.GsonProvider;

import java.util.List;
import java.util.Random;

/**
 * Facts about this install: channel, version and device id; and the shared Gson and Random.
 */
public class DeviceUtils {

  public static Gson gson = GsonProvider.getInstance();

  public static Random random = new Random();

  /** The install channel that the manifest names in the application's INSTALL_CHANNEL meta-data. */
  public static String getChannel() {
    Context context = BaseApplication.getInstance();
    try {
      return context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
          .metaData.getString("INSTALL_CHANNEL");
    } catch (Exception e) {
      return "";
    }
  }

  public static String getVersionName() {
    PackageInfo info = packageInfo();
    return info == null ? "" : info.versionName;
  }

  public static int getVersionCode() {
    PackageInfo info = packageInfo();
    return info == null ? 0 : info.versionCode;
  }

  public static String getDeviceId() {
    return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Picks an entry's key with the chance weight / sum of weights; with [{key 1, weight 5},
   * {key 2, weight 5}] each key comes half the time.
   */
  public static int getWeightedRandom(List<PageInfo> weights) {
    int sum = 0;
    for (PageInfo weight : weights) {
      sum += weight.getTotal();
    }
    int pick = random.nextInt(sum);
    for (PageInfo weight : weights) {
      pick -= weight.getTotal();
      if (pick < 0) {
        return weight.getPage();
      }
    }
    return 0;
  }

  private static PackageInfo packageInfo() {
    Context context = BaseApplication.getInstance();
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
