/* Stand-in for the ad SDK's TTNativeExpressAd: not the real SDK; a plain placeholder view (a solid
 * strip with the word 广告) at the accepted size, rendering at once. It plays no video and starts no
 * download. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class TTNativeExpressAd {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final View adView;
  private final float width;
  private final float height;
  private final List<FilterWord> filterWords;
  private ExpressAdInteractionListener interactionListener;

  TTNativeExpressAd(Context context, float width, float height, List<FilterWord> filterWords) {
    this.adView = new FrameLayout(context);
    // The accepted size is in dp; a side left at 0 takes the parent's width or a 50dp strip.
    adView.setLayoutParams(new FrameLayout.LayoutParams(width > 0 ? dp(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
        dp(context, height > 0 ? height : 50), Gravity.CENTER));
    adView.setBackgroundColor(0xFFFFE082);
    TextView label = new TextView(context);
    label.setText("广告");
    label.setTextColor(0xFF212121);
    label.setTextSize(18);
    label.setGravity(Gravity.CENTER);
    ((FrameLayout) adView).addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    this.width = width;
    this.height = height;
    this.filterWords = filterWords;
  }

  public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    interactionListener = listener;
  }

  // The blank view plays no video and starts no download, so these listeners are never called.
  public void setVideoAdListener(ExpressVideoAdListener listener) {
  }

  public void setCanInterruptVideoPlay(boolean canInterrupt) {
  }

  public void setDownloadListener(TTAppDownloadListener listener) {
  }

  // The blank view gets a close mark that shows the dislike dialog, as the real ad's close does.
  public void setDislikeDialog(final TTDislikeDialogAbstract dialog) {
    TextView close = new TextView(adView.getContext());
    close.setText("×");
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.show();
      }
    });
    ((FrameLayout) adView).addView(close);
  }

  // Only setDislikeDialog's close mark offers a dislike choice; this callback is never called.
  public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
  }

  public List<FilterWord> getFilterWords() {
    return filterWords;
  }

  // 2: a tap would open a page; not a download ad.
  public int getInteractionType() {
    return 2;
  }

  private static int dp(Context context, float dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }

  public View getExpressAdView() {
    return adView;
  }

  // A destroyed ad reports nothing more.
  public void destroy() {
    interactionListener = null;
  }

  public void render() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (interactionListener != null) {
          interactionListener.onRenderSuccess(adView, width, height);
        }
      }
    });
  }

  public interface ExpressAdInteractionListener {

    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(View view, float width, float height);
  }

  public interface ExpressVideoAdListener {

    void onVideoLoad();

    void onVideoError(int errorCode, int extraCode);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onProgressUpdate(long current, long duration);

    void onVideoAdComplete();

    void onClickRetry();
  }
}
