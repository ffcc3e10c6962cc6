/* Stand-in for the ad SDK's NativeExpressAD: not the real SDK; loads answer with placeholder ad
 * views on the main looper, or with no ad while noAd is set. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

  /**
   * When true, loads answer onNoAD. Only tests set it.
   */
  public static boolean noAd = false;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Context context;
  private final ADSize adSize;
  private final NativeExpressADListener listener;

  public NativeExpressAD(Context context, ADSize adSize, String appId, String posId,
      NativeExpressADListener listener) {
    this.context = context;
    this.adSize = adSize;
    this.listener = listener;
  }

  public void loadAD(int count) {
    final boolean answerNoAd = noAd;
    final List<NativeExpressADView> views = new ArrayList<>();
    if (!answerNoAd) {
      for (int i = 0; i < count; i++) {
        views.add(new NativeExpressADView(context, adSize, listener));
      }
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (answerNoAd) {
          listener.onNoAD(new AdError(5004, "no ad"));
        } else {
          listener.onADLoaded(views);
        }
      }
    });
  }

  public interface NativeExpressADListener {

    void onADClicked(NativeExpressADView adView);

    void onADCloseOverlay(NativeExpressADView adView);

    void onADClosed(NativeExpressADView adView);

    void onADExposure(NativeExpressADView adView);

    void onADLeftApplication(NativeExpressADView adView);

    void onADLoaded(List<NativeExpressADView> adViews);

    void onADOpenOverlay(NativeExpressADView adView);

    void onNoAD(AdError error);

    void onRenderFail(NativeExpressADView adView);

    void onRenderSuccess(NativeExpressADView adView);
  }
}
