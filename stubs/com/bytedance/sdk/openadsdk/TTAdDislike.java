/* Stand-in for the ad SDK's TTAdDislike: not the real SDK; only its callback type is used. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

  interface DislikeInteractionCallback {

    void onSelected(int position, String value);

    void onCancel();
  }
}
