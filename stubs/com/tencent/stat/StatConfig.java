/* Stand-in for the analytics SDK's StatConfig: not the real SDK; no remote config here, so a
 * property is the system property named after its key, else the default. */
package com.tencent.stat;

public final class StatConfig {

  private StatConfig() {
  }

  public static String getCustomProperty(String key, String defaultValue) {
    return System.getProperty(key, defaultValue);
  }
}
