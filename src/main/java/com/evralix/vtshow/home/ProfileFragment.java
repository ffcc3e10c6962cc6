/*
 * Runs a profile screen with a cache-size label, a volume switch, and feedback, reset, clear-cache
 * and about entries, and shows GDT express ads in mAdContainer. The fragment is itself the GDT
 * listener. initView requests up to three ads unless AuditChecker reports an audit. onADLoaded
 * shows the first ad and destroys the rest, and onADClosed empties and hides the container.
 * Clearing the cache happens at once, with no confirmation, and the reset entry uses onConfirm to
 * clear the wallpaper.
 */
package com.evralix.vtshow.home;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.evralix.vtshow.R;
import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.api.AuditChecker;
import com.evralix.vtshow.share.CacheUtils;
import com.evralix.vtshow.base.BaseFragment;

import java.io.IOException;
import java.util.List;

public class ProfileFragment extends BaseFragment implements NativeExpressAD.NativeExpressADListener,
    ResetSystemWPDialog.ResetListener {

  @BindView(R.id.profile_cache_size)
  TextView mVideoCache;

  @BindView(R.id.profile_volume_switch)
  Switch mVolumeSwitch;

  /**
   * Made visible by onADLoaded and hidden again by onADClosed.
   */
  @BindView(R.id.profile_banner_ad)
  ViewGroup mAdContainer;

  private ResetSystemWPDialog resetWPDialog;

  //广告管理器和广告View
  private NativeExpressAD gdtExpressAD;
  /**
   * The ad on screen; it is destroyed when a newer batch loads and in onDestroy.
   */
  private NativeExpressADView gdtAdView;

  private void loadGdtAd() {

    ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

    // Creating the loader and requesting ads are guarded together; a NumberFormatException from
    // either is only logged.
    try {
      gdtExpressAD = new NativeExpressAD(getContext(), adSize, "YOUR_GDT_APP_ID",
          "YOUR_GDT_PLACEMENT_ID", this);
      gdtExpressAD.loadAD(3);
    } catch (NumberFormatException e) {
      Log.w(className, "ad size invalid.");
    }
  }

  @Override
  protected void initView() {
    super.initView();

    mVideoCache.setText(CacheUtils.getCacheSize(getContext()));

    Boolean switchOn = VTShowApp.getBoolean("key_wp_volume", false);
    mVolumeSwitch.setChecked(switchOn);

    // Ads are requested only when AuditChecker does not report the version as in audit.
    if (!AuditChecker.getInstance().isVersionInAudit()) {
      loadGdtAd();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.profile_frag;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (gdtAdView != null) gdtAdView.destroy();
  }

  @Override
  public void onConfirm() {
    try {
      getActivity().clearWallpaper();
      Toast.makeText(getContext(), "已为您恢复系统壁纸。", Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
      Log.i(className, e.getMessage());
    }
  }

  @Override
  public void onADClicked(NativeExpressADView adView) {
    Log.i(className, "onADClicked");
  }

  @Override
  public void onADCloseOverlay(NativeExpressADView adView) {
    Log.i(className, "onADCloseOverlay");
  }

  @Override
  public void onADClosed(NativeExpressADView adView) {
    Log.i(className, "onADClosed");
    // The null check covers a close that arrives after unbind; only a non-empty container is
    // cleared and hidden.
    if (mAdContainer != null && mAdContainer.getChildCount() > 0) {
      mAdContainer.removeAllViews();
      mAdContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void onADExposure(NativeExpressADView adView) {
    Log.i(className, "onADExposure");
  }

  @Override
  public void onADLeftApplication(NativeExpressADView adView) {
    Log.i(className, "onADLeftApplication");
  }

  @Override
  public void onADLoaded(List<NativeExpressADView> adList) {
    Log.i(className, "onADLoaded: " + adList.size());
    if (null != gdtAdView) {
      gdtAdView.destroy();
    }
    // Shows the container again in case an earlier onADClosed hid it.
    if (mAdContainer.getVisibility() != View.VISIBLE){
      mAdContainer.setVisibility(View.VISIBLE);
    }
    if (mAdContainer.getChildCount() > 0) {
      mAdContainer.removeAllViews();
    }
    // Assumes a non-empty list; only the first ad is shown, and the others are destroyed.
    gdtAdView = adList.get(0);
    for (int i = 1; i < adList.size(); i++) {
      adList.get(i).destroy();
    }
    mAdContainer.addView(gdtAdView);
    gdtAdView.render();
  }

  @Override
  public void onADOpenOverlay(NativeExpressADView adView) {
    Log.i(className, "onADOpenOverlay");
  }

  @Override
  public void onNoAD(AdError error) {
    Log.i(className, String.format("onNoAD, error code: %d, error msg: %s",
        error.getErrorCode(), error.getErrorMsg()));
  }

  @Override
  public void onRenderFail(NativeExpressADView adView) {
    Log.i(className, "onRenderFail");
  }

  @Override
  public void onRenderSuccess(NativeExpressADView adView) {
    Log.i(className, "onRenderSuccess");
  }

  @OnCheckedChanged(R.id.profile_volume_switch)
  public void switchVolume(boolean checked) {
    VTShowApp.saveBoolean("key_wp_volume", checked);
  }

  /**
   * Dispatches on the clicked view's id; the clean entry clears the cache at once and re-reads the
   * label even when clearing threw.
   */
  @OnClick({R.id.profile_feedback, R.id.profile_reset, R.id.profile_clean, R.id.profile_about})
  public void profileAction(View view) {
    if (view.getId() == R.id.profile_feedback) {
      VTHelpActivity.launch(getContext());
    } else if (view.getId() == R.id.profile_clean) {
      CacheUtils.getCacheSize(getContext());
      try {
        CacheUtils.clearCache(getContext());
      } catch (IOException e) {
        e.printStackTrace();
      }
      mVideoCache.setText(CacheUtils.getCacheSize(getContext()));
    } else if (view.getId() == R.id.profile_about) {
      AboutActivity.start(getContext());
    } else if (view.getId() == R.id.profile_reset) {
      resetWPDialog = new ResetSystemWPDialog(getContext(), this);
      resetWPDialog.show();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // mVideoCache is null until views are bound and after unbind, so hints at those times skip the
    // refresh.
    if (isVisibleToUser && mVideoCache != null) {
      mVideoCache.setText(CacheUtils.getCacheSize(getContext()));
    }
  }

}
