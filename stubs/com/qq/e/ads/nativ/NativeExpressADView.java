/* Stand-in for the ad SDK's NativeExpressADView: not the real SDK; a blank view that renders
 * at once, reporting on the main looper. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private NativeExpressAD.NativeExpressADListener listener;

  NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
    super(context);
    this.listener = listener;
  }

  public void render() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onRenderSuccess(NativeExpressADView.this);
        }
      }
    });
  }

  // A destroyed view reports nothing more.
  public void destroy() {
    listener = null;
  }
}
