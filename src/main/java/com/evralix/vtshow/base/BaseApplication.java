/*
 * Keeps a static handle on the running Application, set in onCreate, and routes small int and
 * boolean settings through one private SharedPreferences file named "vtshow". Every static helper
 * goes through that handle, so none of them may run before onCreate has set it.
 */
package com.evralix.vtshow.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application base: keeps the running instance and small settings in SharedPreferences.
 */
public class BaseApplication extends Application {

  private static BaseApplication instance;

  public static BaseApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  private static SharedPreferences prefs() {
    return instance.getSharedPreferences("vtshow", Context.MODE_PRIVATE);
  }

  public static void saveInt(String key, int value) {
    // apply writes to disk in the background, but a getInt made right after already sees the new
    // value.
    prefs().edit().putInt(key, value).apply();
  }

  public static int getInt(String key, int defValue) {
    return prefs().getInt(key, defValue);
  }

  public static void saveBoolean(String key, boolean value) {
    prefs().edit().putBoolean(key, value).apply();
  }

  public static Boolean getBoolean(String key, boolean defValue) {
    return prefs().getBoolean(key, defValue);
  }
}
