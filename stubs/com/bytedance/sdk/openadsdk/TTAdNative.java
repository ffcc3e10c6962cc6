/* Stand-in for the ad SDK's TTAdNative: not the real SDK; loads answer with blank ad views, or a
 * reward video load with an error while noAd is set.
 * Results come on the main looper, as the real loader's do. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

  /**
   * Filter words each loaded express ad is given. Empty here; a test may add some.
   */
  public static List<FilterWord> filterWords = new ArrayList<>();

  /**
   * When true, reward video loads answer onError. Only tests set it.
   */
  public static boolean noAd = false;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());

  TTAdNative(Context context) {
    this.context = context;
  }

  public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
    loadExpressAds(slot, listener);
  }

  public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
    loadExpressAds(slot, listener);
  }

  private void loadExpressAds(AdSlot slot, final NativeExpressAdListener listener) {
    final List<TTNativeExpressAd> ads = new ArrayList<>();
    for (int i = 0; i < slot.adCount; i++) {
      ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight,
          new ArrayList<>(filterWords)));
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onNativeExpressAdLoad(ads);
      }
    });
  }

  public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
    final boolean answerNoAd = noAd;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (answerNoAd) {
          listener.onError(20001, "no ad");
          return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
        listener.onRewardVideoCached();
      }
    });
  }

  public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
      }
    });
  }

  public interface NativeExpressAdListener {

    void onError(int code, String message);

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
  }

  public interface RewardVideoAdListener {

    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();
  }

  public interface FullScreenVideoAdListener {

    void onError(int code, String message);

    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onFullScreenVideoCached();
  }
}
