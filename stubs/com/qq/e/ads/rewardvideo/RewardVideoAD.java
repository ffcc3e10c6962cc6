/* Stand-in for the ad SDK's RewardVideoAD: not the real SDK; loads at once, and when shown plays
 * through its callbacks to close, all on the main looper. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final RewardVideoADListener listener;

  public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
    this.listener = listener;
  }

  public void loadAD() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onADLoad();
        listener.onVideoCached();
      }
    });
  }

  public void showAD() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
      }
    });
  }
}
