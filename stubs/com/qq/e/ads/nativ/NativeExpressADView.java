/* Stand-in for the ad SDK's NativeExpressADView: not the real SDK; a plain placeholder view (a solid
 * strip with the word 广告) at the ADSize, rendering at once and reporting on the main looper. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private NativeExpressAD.NativeExpressADListener listener;

  NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
    super(context);
    this.listener = listener;
    // FULL_WIDTH takes the parent's width; AUTO_HEIGHT (or any open height) a 50dp strip.
    setLayoutParams(new LayoutParams(size.width > 0 ? dp(size.width) : LayoutParams.MATCH_PARENT,
        dp(size.height > 0 ? size.height : 50), Gravity.CENTER));
    setBackgroundColor(0xFFB3E5FC);
    TextView label = new TextView(context);
    label.setText("广告");
    label.setTextColor(0xFF212121);
    label.setTextSize(18);
    label.setGravity(Gravity.CENTER);
    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  private int dp(int dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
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
