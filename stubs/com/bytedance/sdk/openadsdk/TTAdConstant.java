/* Stand-in for the ad SDK's TTAdConstant: not the real SDK; the one constant the app reads. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

  int VERTICAL = 1;
}
