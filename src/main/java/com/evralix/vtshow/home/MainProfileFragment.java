/*
 * Runs the profile tab: a cache-size label, a wallpaper-volume switch, entries for feedback,
 * wallpaper reset, cache clearing, about, agreement and privacy, and one banner ad in
 * profileBanner. For each banner load, loadBannerAd reads a weight list from a StatConfig custom
 * property and picks platform 1 (TT) or 2 (GDT). The matching loader then fills the container, and
 * a GDT no-ad result falls back to TT. The TT path needs adNative from initData and shows its view
 * only once rendering succeeds, while the GDT path adds its view as soon as it loads. Loads start
 * from initView and again whenever the tab becomes visible with its views bound.
 */
package com.evralix.vtshow.home;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.stat.StatConfig;
import com.evralix.vtshow.R;
import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.api.AdSdkHelper;
import com.evralix.vtshow.api.WallpaperApi;
import com.evralix.vtshow.api.model.PageInfo;
import com.evralix.vtshow.share.CacheUtils;
import com.evralix.vtshow.share.DeviceUtils;
import com.evralix.vtshow.share.ToastUtils;
import com.evralix.vtshow.base.BaseFragment;
import com.evralix.vtshow.base.IADActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResetListener so the reset dialog can hand its confirmation back to onConfirm, which
 * clears the wallpaper.
 */
public class MainProfileFragment extends BaseFragment implements ResetSystemWPDialog.ResetListener {

    /**
     * Spacer that initView sizes to the status bar height, so the content below starts under the
     * bar.
     */
    @BindView(R.id.status_bar_fix)
    View mStateBarFixer;

    @BindView(R.id.profile_cache_size)
    TextView mVideoCache;

    @BindView(R.id.profile_volume_switch)
    Switch mVolumeSwitch;

    /**
     * Each path that adds a banner view empties this container first, so it holds at most one
     * banner.
     */
    @BindView(R.id.banner_container)
    ViewGroup profileBanner;

    /**
     * Hold the most recently created dialogs; a fresh one is built on every tap of its entry.
     */
    private ResetSystemWPDialog resetWPDialog;
    private CleanCacheDialog cleanCacheDialog;

    //广告管理器、广告和广告View
    private NativeExpressAD gdtExpressAD;
    /**
     * The GDT view on screen; it is destroyed when a newer one loads and in onDestroy.
     */
    private NativeExpressADView gdtAdView;
    private TTAdNative adNative;
    /**
     * Latest TT ad, bound and rendered after loading and destroyed in onDestroy; a newer load
     * replaces this reference.
     */
    private TTNativeExpressAd ttExpressAd;

    //Ad platform
    private int adPlatform = 1;

    /**
     * Stamped just before render(), so onRenderFail can log how many milliseconds passed since
     * rendering was requested.
     */
    private long adRequestTime = 0;
    /**
     * Turns true on the first progress report of a download and is not reset anywhere in this
     * class.
     */
    private boolean downloadStarted = false;

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and the height then stays 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Wires an ad before it is rendered: the express listener places the rendered view, the
     * dislike setup lets the user remove it, and only download-type ads go on to get a download
     * listener.
     */
    private void bindExpressAd(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.e(className, "TT: render fail:" + (System.currentTimeMillis() - adRequestTime));
            }

            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            // Only a successful render puts a TT view on screen, replacing whatever the container
            // held.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                profileBanner.removeAllViews();
                profileBanner.addView(view);
            }
        });
        // This is the only call, and it passes true, so the filter-word dialog branch is the one
        // taken.
        configureDislike(ad, true);

        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * In high mode, a DislikeDialog built from the ad's filter words is attached, and when there
     * are no filter words nothing is attached at all. The other branch registers the SDK's dislike
     * callback. In both branches, a user choice empties profileBanner.
     */
    private void configureDislike(TTNativeExpressAd ad, boolean useHighMode) {
        if (useHighMode) {
            List<FilterWord> option = ad.getFilterWords();
            if (option == null || option.isEmpty()) {
                return;
            }
            DislikeDialog mDislikeDialog = new DislikeDialog(getContext(), option);
            mDislikeDialog.setListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord) {
                    profileBanner.removeAllViews();
                }
            });
            ad.setDislikeDialog(mDislikeDialog);
        } else {
            ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    profileBanner.removeAllViews();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void loadBannerAd() {
        // No banner is requested while WallpaperApi.isInAudit() is true.
        if (WallpaperApi.isInAudit()) {
            return;
        }
        // pick the banner ad platform by the configured weights
        try {
            String weights = StatConfig.getCustomProperty("ADW_BANNER", "[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5}]");
            // The JSON is parsed into a PageInfo list and handed to getWeightedRandom; the default
            // list gives keys 1 and 2 a weight of 5 each.
            adPlatform = DeviceUtils.getWeightedRandom(DeviceUtils.gson.fromJson(weights,
                    new TypeToken<ArrayList<PageInfo>>(){}.getType()));
        } catch (Exception e) {
            // If reading, parsing or picking throws, adPlatform keeps its previous value, which
            // starts at 1 (TT).
            e.printStackTrace();
        }
        // Any value other than 1 or 2 loads no banner.
        if (adPlatform == 1) {
            loadTTBannerAd();
        } else if (adPlatform == 2) {
            loadGdtBannerAd();
        }
    }

    /**
     * Empties the banner first, so an error or an empty result leaves nothing stale on screen; it
     * asks adNative for a single express ad.
     */
    private void loadTTBannerAd() {
        profileBanner.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                profileBanner.removeAllViews();
                Log.i(className, "TT: onError " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result leaves the container as it was cleared above.
                if (list == null || list.size() == 0) {
                    return;
                }
                ttExpressAd = list.get(0);
                // Listeners are attached before render() so the render callbacks find them in
                // place.
                bindExpressAd(ttExpressAd);
                adRequestTime = System.currentTimeMillis();
                ttExpressAd.render();
            }
        });
    }

    /**
     * Builds a new NativeExpressAD on every call and asks for one ad; a loaded view is rendered
     * and added right away, without waiting for onRenderSuccess.
     */
    private void loadGdtBannerAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        gdtExpressAD = new NativeExpressAD(getContext(), adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_PLACEMENT_ID", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Log.i(className, "GDT:onADClicked");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                Log.i(className, "GDT:onADCloseOverlay");
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.i(className, "GDT:onADClosed");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                Log.i(className, "GDT:onADExposure");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                Log.i(className, "GDT:onADLeftApplication");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adViews) {
                Log.i(className, "GDT:onADLoaded");
                // Only one GDT view is kept, so the previous one is destroyed before the field is
                // replaced.
                if (null != gdtAdView) {
                    gdtAdView.destroy();
                }
                gdtAdView = adViews.get(0);
                gdtAdView.render();
                if (profileBanner.getChildCount() > 0) {
                    profileBanner.removeAllViews();
                }
                profileBanner.addView(gdtAdView);
                profileBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                Log.i(className, "GDT:onADOpenOverlay");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(className, "GDT:onNoAD");
                // adPlatform is read when this callback fires, so the TT fallback runs only if no
                // later pick has switched platforms in the meantime.
                if (adPlatform == 2) {
                    loadTTBannerAd();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                Log.i(className, "GDT:onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Log.i(className, "GDT:onRenderSuccess");
            }
        });

        gdtExpressAD.loadAD(1);
    }

    @Override
    protected void initView() {
        super.initView();

        // Gives the spacer the status bar height, or 0 height when that dimension is not found.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(getActivity())));
        mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        mVideoCache.setText(CacheUtils.getCacheSize(getContext()));

        // Reads the same key_wp_volume preference that switchVolume writes, defaulting to off.
        Boolean switchOn = VTShowApp.getBoolean("key_wp_volume", false);
        mVolumeSwitch.setChecked(switchOn);

        loadBannerAd();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // loadTTBannerAd calls adNative directly, so this must have run before any TT banner load.
        adNative = AdSdkHelper.getAdManager().createAdNative(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_pro_frag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner's ad and view go with the tab.
        if (gdtAdView != null) gdtAdView.destroy();
        if (ttExpressAd != null) ttExpressAd.destroy();
    }

    /**
     * Called from ResetSystemWPDialog on confirmation; Activity.clearWallpaper reverts to the
     * system wallpaper and can throw IOException, which is only logged.
     */
    @Override
    public void onConfirm() {
        try {
            getActivity().clearWallpaper();
            Toast.makeText(getContext(), "已为您恢复系统壁纸。", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.i(className, e.getMessage());
        }
    }

    /**
     * Runs on every state change of the switch, including setChecked calls that change it, and
     * stores the new state under key_wp_volume.
     */
    @OnCheckedChanged(R.id.profile_volume_switch)
    public void switchVolume(boolean checked) {
        VTShowApp.saveBoolean("key_wp_volume", checked);
    }

    /**
     * Dispatches on the clicked view's id. Clean and reset go through confirmation dialogs, and
     * the agreement and privacy entries pass their URLs to IADActivity.
     */
    @OnClick({R.id.profile_feedback, R.id.profile_reset, R.id.profile_clean, R.id.profile_about,
        R.id.profile_agreement, R.id.profile_privacy})
    public void profileAction(View view) {
        if (view.getId() == R.id.profile_feedback) {
            VTHelpActivity.launch(getContext());
        } else if (view.getId() == R.id.profile_clean) {
            // The dialog shows the size at the moment of the tap. On confirm, the label is re-read
            // even when clearing threw, so it reflects whatever remains, and the toast carries the
            // success or failure message.
            cleanCacheDialog = new CleanCacheDialog(getContext(), CacheUtils.getCacheSize(getContext()),
                    new CleanCacheDialog.CleanListener() {
                        @Override
                        public void onConfirm() {
                            String result = "缓存已清除";
                            try {
                                CacheUtils.clearCache(getContext());
                            } catch (IOException e) {
                                e.printStackTrace();
                                result = "缓存清除失败，请重试。";
                            }
                            mVideoCache.setText(CacheUtils.getCacheSize(getContext()));
                            ToastUtils.showToast(result);
                        }
                    });
            cleanCacheDialog.show();
        } else if (view.getId() == R.id.profile_about) {
            AboutActivity.start(getContext());
        } else if (view.getId() == R.id.profile_reset) {
            resetWPDialog = new ResetSystemWPDialog(getContext(), this);
            resetWPDialog.show();
        } else if (view.getId() == R.id.profile_agreement) {
            IADActivity.start(getContext(), "http://static.provider.example/vtshow/agreement_vtshow.html");
        } else if (view.getId() == R.id.profile_privacy) {
            IADActivity.start(getContext(), "http://static.provider.example/vtshow/privacy_vtshow.html");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mVideoCache != null) {
            // Refreshes the cache label each time the tab is shown; the null check also covers
            // hints that arrive after unbind.
            mVideoCache.setText(CacheUtils.getCacheSize(getContext()));
        }
        // The pager gives the hint before the views are bound too; the banner needs its container,
        // and only a shown tab asks for one.
        if (isVisibleToUser && profileBanner != null) loadBannerAd();
    }

}
