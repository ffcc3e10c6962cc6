/* Stand-in for the ad SDK's TTFullScreenVideoAd: not the real SDK; when shown it plays through
 * its callbacks to close on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private FullScreenVideoAdInteractionListener listener;

  TTFullScreenVideoAd() {
  }

  public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    this.listener = listener;
  }

  public void showFullScreenVideoAd(Activity activity) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) {
          return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
      }
    });
  }

  public interface FullScreenVideoAdInteractionListener {

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
  }
}
