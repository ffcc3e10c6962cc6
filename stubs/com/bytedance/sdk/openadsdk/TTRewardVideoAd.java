/* Stand-in for the ad SDK's TTRewardVideoAd: not the real SDK; when shown it plays through
 * its callbacks to close on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final int rewardAmount;
  private final String rewardName;
  private RewardAdInteractionListener listener;

  TTRewardVideoAd(int rewardAmount, String rewardName) {
    this.rewardAmount = rewardAmount;
    this.rewardName = rewardName;
  }

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  /**
   * Plays no video: it posts show, complete, a verified reward and close at once, where the real
   * SDK plays the ad first.
   */
  public void showRewardVideoAd(Activity activity) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) {
          return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, rewardAmount, rewardName);
        listener.onAdClose();
      }
    });
  }

  public interface RewardAdInteractionListener {

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onSkippedVideo();
  }
}
