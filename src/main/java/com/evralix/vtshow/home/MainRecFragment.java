/*
 * Shows a vertical, one-page-at-a-time feed of wallpaper videos with draw-style ads mixed in, and
 * lets the user save or apply a wallpaper after watching a reward video. WallpaperApi pages fill
 * feedItems, loadDrawAds renders ads into free slots at multiples of 4, and the adapter shows an
 * ad view or a video row for each item. The page listener loads more items near the end and starts
 * or releases players. A save or set tap records selectedWallpaper and pendingAction, and closing
 * the reward ad runs performPendingAction, which downloads the file.
 */
package com.evralix.vtshow.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.vtshow.R;
import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.api.AdSdkHelper;
import com.evralix.vtshow.api.ResponseCallback;
import com.evralix.vtshow.api.WallpaperApi;
import com.evralix.vtshow.api.model.PageInfo;
import com.evralix.vtshow.api.model.Video;
import com.evralix.vtshow.response.ItemResponse;
import com.evralix.vtshow.share.CacheUtils;
import com.evralix.vtshow.share.DeviceUtils;
import com.evralix.vtshow.share.ScreenUtil;
import com.evralix.vtshow.share.ShareHelper;
import com.evralix.vtshow.share.ToastUtils;
import com.evralix.vtshow.base.BaseApplication;
import com.evralix.vtshow.base.BaseFragment;
import com.evralix.vtshow.test.PageScrollListener;
import com.evralix.vtshow.test.PagerLayoutManager;
import com.evralix.vtshow.wallpaper.CailingActivity;
import com.evralix.vtshow.wallpaper.UnlockWallpaperPopup;
import com.evralix.vtshow.wallpaper.VideoLiveWallpaper;
import com.evralix.vtshow.wallpaper.WallpaperPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the unlock popup's listener through onConfirm and as the EasyPermissions callback
 * target through onPermissionsGranted and onPermissionsDenied.
 */
public class MainRecFragment extends BaseFragment implements UnlockWallpaperPopup.UnlockListener, EasyPermissions.PermissionCallbacks {

  @BindView(R.id.refresh_layout)
  RefreshLayout refreshLayout;

  @BindView(R.id.rv_wallpaper)
  RecyclerView rvWallpaper;
  private WallpaperAdapter adapter;

  private TTRewardVideoAd rewardVideoAd;
  private RewardVideoAD gdtRewardVideoAd;
  private UnlockWallpaperPopup unlockPopup;

  private HttpProxyCacheServer proxyServer;
  private TTAdNative adNative;

  // 1: TT 激励视频, 2: GDT 激励视频
  private int adSource = 1;
  private ProgressDialog progressDialog;
  private List<Video> wallpaperList = new ArrayList<>();
  /**
   * Mixed list behind the adapter: Video rows from the server plus TTNativeExpressAd items placed
   * by loadDrawAds. Adapter positions and page positions both index into this list.
   */
  private List<Object> feedItems = new ArrayList<>();

  /**
   * Position whose video was last started. A value of -1 means none, so after a refresh the next
   * page selected, including 0, starts playback.
   */
  private int playingPosition = -1;
  /**
   * The wallpaper that the pending save or set applies to. It is set on tap and read only after
   * the reward ad closes or, in audit mode, straight away.
   */
  private Video selectedWallpaper = null;

  private PagerLayoutManager pagerLayoutManager;
  private static int randomSeed;
  // 241: 保存壁纸, 242: 设置壁纸
  private int pendingAction = 0;
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  protected int getLayoutId() {
    return R.layout.main_rec_frag;
  }

  /**
   * Uses pagerLayoutManager, which initData creates, so initData must already have run when this
   * is called.
   */
  @Override
  protected void initView() {
    super.initView();
    rvWallpaper.setLayoutManager(pagerLayoutManager);
    adapter = new WallpaperAdapter(getContext());
    rvWallpaper.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh replaces the whole feed with a new random page.
        refreshWallpapers();
      }
    });
    pagerLayoutManager.setPageListener(new PageScrollListener() {
      @Override
      public void onPageSelected(int position, boolean isLast) {
        Log.i("VTPLM", "onPageSelected:" + position + " next page:" + isLast);
        // Fetches another page near the end. With 10 items, selecting position 7, 8 or 9 (distance
        // 3, 2 or 1) calls loadMoreWallpapers, and every such selection sends a new request.
        if (Math.abs(position - feedItems.size()) <= 3) {
          loadMoreWallpapers();
        }
        // Selecting the page that is already playing does nothing more, so its player is not
        // restarted.
        if (position == playingPosition) {
          return;
        }
        playingPosition = position;
        if (feedItems.get(position) instanceof Video) {
          Log.i("VTPLM", String.format("play video at index: %d", position));
          // Passes child index 0 of the RecyclerView, not the adapter position, so the player
          // started is the one in the first attached child view. Ad pages only log.
          playVideo(0);
        }else {
          Log.i("VTPLM", String.format("show ad at index: %d", position));
        }
      }

      @Override
      public void onPageRelease(boolean isNext, int position) {
        Log.i("VTPLM", "onPageRelease:" + position + " next page:" + isNext);
        // Moving forward looks up child 0 and moving back looks up child 1.
        releaseVideo(isNext ? 0 : 1);
      }
    });
    // The first load starts 200 ms after the views are set up and goes through the refresh layout.
    // The refresh indicator shows while refreshWallpapers runs and onRefresh calls it.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshLayout.autoRefresh();
      }
    }, 200);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    randomSeed = DeviceUtils.random.nextInt(60);
    // The proxy, the pager layout manager and the ad loader are created here because initView, the
    // view holders and loadDrawAds read them later.
    proxyServer = VTShowApp.getProxyCache();
    pagerLayoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
    adNative = AdSdkHelper.getAdManager().createAdNative(getContext());
  }

  private void setupWallpaper(Video wallpaper) {
    selectedWallpaper = wallpaper;
    // Code 242 makes performPendingAction apply the wallpaper once the reward ad closes.
    pendingAction = 242;
    // In audit mode the popup and the reward ad are skipped, and the action runs at once.
    if (WallpaperApi.isInAudit()) {
      performPendingAction();
    } else {
      // The popup is built for each wallpaper, with its poster and title.
      unlockPopup = new UnlockWallpaperPopup(getContext(), wallpaper.poster, wallpaper.title, this);
      unlockPopup.show();
    }
  }

  private void saveWallpaper(Video wallpaper) {
    selectedWallpaper = wallpaper;
    // Code 241 makes performPendingAction save the video to the album.
    pendingAction = 241;
    if (WallpaperApi.isInAudit()) {
      performPendingAction();
    } else {
      unlockPopup = new UnlockWallpaperPopup(getContext(), wallpaper.poster, wallpaper.title, this);
      unlockPopup.show();
    }
  }

  private void loadDrawAds(final int startIndex) {
    // Asks for ads rendered at full screen size so that each one fills a page, like a video row.
    float acceptedWidth = ScreenUtil.getScreenWidth(getContext());
    float acceptedHeight = ScreenUtil.getScreenHeight(getActivity());
    AdSlot adSlotDraw = new AdSlot.Builder()
        .setCodeId("YOUR_TT_DRAW_CODE_ID")
        .setSupportDeepLink(true)
        .setExpressViewAcceptedSize(acceptedWidth, acceptedHeight)
        .setAdCount(3)
        .build();
    // Up to three ads come back per request, and each is rendered and placed on its own.
    adNative.loadExpressDrawFeedAd(adSlotDraw, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int i, String s) {
        Log.e("VTPLM", "loadExpressDrawNativeAd onError: " + s);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result leaves the feed unchanged.
        if (list == null || list.isEmpty()) {
          return;
        }
        Log.i("VTPLM", String.format("onNativeExpressAdLoad with %d ad", list.size()));
        for (final TTNativeExpressAd ad : list) {
          ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoAdStartPlay() {

            }

            @Override
            public void onVideoAdPaused() {

            }

            @Override
            public void onVideoAdContinuePlay() {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onClickRetry() {
              Log.d("drawss", "onClickRetry!");
            }
          });
          ad.setCanInterruptVideoPlay(true);
          ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
              //在第一个尚无广告的4的倍数位置插入广告
              for (int i = startIndex; i < feedItems.size(); i++) {
                // Position 0 is never used. With startIndex 0 and 10 videos, the first ad goes to
                // 4 (11 items) and the second to 8 (12 items). The third finds 4 and 8 taken and
                // no free multiple of 4 before the end, so it is not placed.
                if (i != 0 && i % 4 == 0 && !(feedItems.get(i) instanceof TTNativeExpressAd)) {
                  Log.i("VTPLM", String.format("Insert ad to position:%d", i));
                  // Inserting moves every later item down one place, and the return stops the loop
                  // so each ad is placed at most once.
                  feedItems.add(i, ad);
                  adapter.notifyItemInserted(i);
                  return;
                }
              }
              // Reached only when no slot was free. The ad is left out and the whole list is
              // redrawn.
              adapter.notifyDataSetChanged();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }
          });
          // Placement happens only in onRenderSuccess, so an ad whose render fails adds nothing to
          // the feed.
          ad.render();
        }
      }
    });
  }

  private void refreshWallpapers() {
    // Asks for a random page number from 0 to 15, so repeated refreshes can return different sets.
    WallpaperApi.getWallpapersByPage(DeviceUtils.random.nextInt(16), new ResponseCallback<ItemResponse>() {
      @Override
      public void onSuccess(Response response, ItemResponse itemResponse) {
        Log.i("VTPLM", itemResponse.toString());
        if (response.isSuccessful() && itemResponse.code == 200) {
          if (itemResponse.data.rows != null && itemResponse.data.rows.size() > 0) {
            Log.i("VTPLM", String.format("refreshWalllpapers %d wallpaper from server", itemResponse.data.rows.size()));
            // Replaces the feed, including any ads already placed, only when the server returns
            // rows. playingPosition is reset so the new first page plays when selected.
            feedItems.clear();
            feedItems.addAll(itemResponse.data.rows);
            playingPosition = -1;
          }
          // These steps run even when no rows came back, so ads are still requested for the kept
          // list starting at position 0.
          adapter.notifyDataSetChanged();
          refreshLayout.finishRefresh();
          loadDrawAds(0);
        }
      }

      @Override
      public void onFailure(okhttp3.Call call, Exception e) {
        // On a network failure only the refresh indicator stops, and the feed stays as it was.
        refreshLayout.finishRefresh();
      }
    });
  }

  private void loadMoreWallpapers() {
    WallpaperApi.getWallpapersByPage(DeviceUtils.random.nextInt(16), new ResponseCallback<ItemResponse>() {
      @Override
      public void onSuccess(Response response, ItemResponse itemResponse) {
        Log.i("VTPLM", itemResponse.toString());
        if (response.isSuccessful() && itemResponse.code == 200) {
          if (itemResponse.data.rows != null && itemResponse.data.rows.size() > 0) {
            Log.i("VTPLM", String.format("loadMoreWallpapers %d wallpaper from server", itemResponse.data.rows.size()));
            // New rows go after the existing items, and the start index passed on is where they
            // begin. With 12 items and 10 new ones the list has 22 items, and ads are placed from
            // 12 onward, at 12, 16 and 20 if those slots are free.
            feedItems.addAll(itemResponse.data.rows);
            loadDrawAds(feedItems.size() - itemResponse.data.rows.size());
          }
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailure(okhttp3.Call call, Exception e) {
      }
    });
  }

  private boolean checkStoragePermission() {
    // When permission is held, the save folder is created each time before a download may go
    // ahead.
    if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      CacheUtils.createSaveDir(getContext());
      return true;
    } else {
      // Request code 240. The tapped action is dropped, and onPermissionsGranted is empty, so the user has to tap
      // again after granting.
      EasyPermissions.requestPermissions(this, "授权应用将壁纸保存到手机，才可以正确使用壁纸。", 240, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      return false;
    }
  }

  private void performPendingAction() {
    // Runs either directly in audit mode or from the close callback of the TT or GDT reward ad.
    if (pendingAction == 241) {
      saveWallpaperToAlbum();
    } else if (pendingAction == 242) {
      setLiveWallpaper();
    } else {
      // Any other code, such as 0 after the action has already run, only shows a thank-you toast.
      ToastUtils.showToast("多谢支持");
    }
    // Reset so that another ad close does not repeat the download.
    pendingAction = 0;
  }

  private void setLiveWallpaper() {
    if (selectedWallpaper == null) {
      return;
    }
    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
    try {
      // Only this app's own live wallpaper is cleared, so the new video is taken up; any other
      // wallpaper stays until the user applies this one. A failure to clear is logged and the
      // download still goes ahead.
      WallpaperInfo current = wallpaperManager.getWallpaperInfo();
      if (current != null && getContext().getPackageName().equals(current.getPackageName())) wallpaperManager.clear();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // One dialog is reused across downloads. The download callbacks hide it and onDestroy
    // dismisses it.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getContext());
    }
    progressDialog.setTitle("提示");
    progressDialog.setMessage("加载中，请稍候");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(true);
    progressDialog.show();

    // The live wallpaper file always has the same name in the wallpaper folder. The old copy is
    // deleted first so this download writes a fresh file.
    File destFile = new File(CacheUtils.getWallpaperDir(getContext()), "cwp.mp4");
    if (destFile.exists()) {
      destFile.delete();
    }
    FileDownloader.getImpl().create(selectedWallpaper.url)
        .setPath(CacheUtils.getWallpaperDir(getContext()) + File.separator + "cwp.mp4")
        .setListener(new FileDownloadListener(){
          @Override
          protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

          }

          @Override
          protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Percentage for the log only: 512 of 2048 bytes gives 25. With a total of 0 the
            // double division yields NaN or infinity instead of throwing.
            Log.i("VTPLM", "download wp progress:" + (int)((double)soFarBytes / totalBytes * 100));
          }

          @Override
          protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int i, int i1) {

          }

          @Override
          protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
            progressDialog.hide();
            // After the download finishes, the system live wallpaper screen opens for
            // VideoLiveWallpaper, and the user applies it there.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(getContext(), VideoLiveWallpaper.class));
            startActivity(intent);
          }

          @Override
          protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

          }

          @Override
          protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
            // The dialog is hidden, not dismissed, so the same instance can be shown for the next
            // download.
            progressDialog.hide();
            ToastUtils.showToast("网络错误，请重试。");
          }
        }).start();
  }

  private void saveWallpaperToAlbum() {
    if (selectedWallpaper == null) {
      return;
    }
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getContext());
    }
    progressDialog.setTitle("提示");
    progressDialog.setMessage("加载中，请稍候");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(true);
    progressDialog.show();

    // A millisecond timestamp names each saved file, so repeated saves create new files instead of
    // overwriting earlier ones.
    final String destFilePath = CacheUtils.getSaveDirPath(getContext()) + File.separator + System.currentTimeMillis() + ".mp4";
    FileDownloader.getImpl().create(selectedWallpaper.url)
        .setPath(destFilePath)
        .setListener(new FileDownloadListener(){
          @Override
          protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

          }

          @Override
          protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.i("VTPLM", "download wp progress:" + (int)((double)soFarBytes / totalBytes * 100));
          }

          @Override
          protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int i, int i1) {

          }

          @Override
          protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
            progressDialog.hide();
            // Asks the media scanner to index the new file so that it shows up in the system
            // gallery.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getTargetFilePath())));
            ToastUtils.showToast("壁纸已保存到系统相册");
          }

          @Override
          protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

          }

          @Override
          protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
            progressDialog.hide();
            ToastUtils.showToast("网络错误，请重试。");
          }
        }).start();
  }

  private void loadRewardAd() {
    try {
      // Reads the ad source from a custom property holding a weighted list. The fallback string
      // gives keys 1 and 2 an equal weight of 5. If parsing or selection throws, adSource keeps
      // its previous value, which starts at 1.
      final String adSourceConfig = StatConfig.getCustomProperty("ADW_SETUP_WALLPAPER", "[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5}]");
      ArrayList<PageInfo> weights = DeviceUtils.gson.fromJson(adSourceConfig, new com.google.gson.reflect.TypeToken<ArrayList<PageInfo>>() {}.getType());
      this.adSource = DeviceUtils.getWeightedRandom(weights);
    } catch (Exception e) {
      e.printStackTrace();
    }
    StatService.trackCustomEvent(getContext(), "LOAD_REWARD_VIDEO_MAIN_REC");
    TCAgent.onEvent(getContext(), "LOAD_REWARD_VIDEO_MAIN_REC");
    // Only 1 and 2 start an ad. Any other value loads nothing, so the pending action does not run.
    if (adSource == 1) {
      loadTTRewardVideo();
    } else if (adSource == 2) {
      loadGDTRewardVideo();
    }
  }

  private void loadTTRewardVideo() {
    Log.i("VTPLM", "TT - loadTTRewardVideo");
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId("YOUR_TT_REWARD_CODE_ID")
        .setSupportDeepLink(true)
        .setAdCount(2)
        .setImageAcceptedSize(1080, 1920)
        .setRewardName("开启任务奖励") //奖励的名称
        .setRewardAmount(1)  //奖励的数量
        .setUserID(DeviceUtils.getDeviceId())//用户id
        .setMediaExtra("media_extra") //附加参数
        .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
        .build();
    // The ad is shown as soon as onRewardVideoAdLoad delivers it, without waiting for
    // onRewardVideoCached.
    adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

      @Override
      public void onError(int code, String message) {
        // On a load error no ad shows, the pending action is not run and the user is told to retry.
        Log.e("VTPLM", String.format("loadRewardVideoAd:onError-%d, %s", code, message));
        ToastUtils.showToast("网络错误，请重试。");
      }

      @Override
      public void onRewardVideoCached() {
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        rewardVideoAd = ttRewardVideoAd;
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

          @Override
          public void onAdShow() {
            Log.i("VTPLM", "onAdShow");

          }

          @Override
          public void onAdVideoBarClick() {
            Log.i("VTPLM", "onAdVideoBarClick");
          }

          @Override
          public void onAdClose() {
            Log.i("VTPLM", "onAdClose");
            // The action runs on close whether the video was finished or skipped, because
            // onRewardVerify and onSkippedVideo do not gate it.
            performPendingAction();
          }

          //视频播放完成回调
          @Override
          public void onVideoComplete() {
            Log.i("VTPLM", "onVideoComplete");
            TCAgent.onEvent(getContext(), "TT_REWARD_VIDEO_MAIN_REC");
            StatService.trackCustomEvent(getContext(), "TT_REWARD_VIDEO_MAIN_REC");
          }

          @Override
          public void onVideoError() {
            Log.i("VTPLM", "onVideoError");
          }

          @Override
          public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

          }

          @Override
          public void onSkippedVideo() {
            Log.i("VTPLM", "onSkippedVideo");
          }
        });
        rewardVideoAd.showRewardVideoAd(getActivity());
      }
    });
  }

  private void loadGDTRewardVideo() {
    Log.i("VTPLM", "GDT - loadGDTRewardVideo");
    // Creates a new ad object on each call. Its listener shows the ad once loaded and runs the
    // pending action when it closes.
    gdtRewardVideoAd = new RewardVideoAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {
      @Override
      public void onADLoad() {
        Log.i("VTPLM", "GDT - onADLoad ");
        gdtRewardVideoAd.showAD();
      }

      @Override
      public void onVideoCached() {
        Log.i("VTPLM", "GDT - onVideoCached ");
      }

      @Override
      public void onADShow() {

      }

      @Override
      public void onADExpose() {

      }

      @Override
      public void onReward() {
        Log.i("VTPLM", "GDT - onReward ");
      }

      @Override
      public void onADClick() {

      }

      @Override
      public void onVideoComplete() {
        TCAgent.onEvent(getContext(), "GDT_REWARD_VIDEO_MAIN_REC");
        StatService.trackCustomEvent(getContext(), "GDT_REWARD_VIDEO_MAIN_REC");
      }

      @Override
      public void onADClose() {
        performPendingAction();
      }

      @Override
      public void onError(AdError error) {
        Log.i("VTPLM", "GDT - onError " + error.getErrorMsg());
        // As with the TT path, a load error leaves the pending action unrun, and the user has to
        // tap again.
        ToastUtils.showToast("网络错误，请重试。");
      }
    });
    gdtRewardVideoAd.loadAD();
  }

  @Override
  public void onConfirm() {
    // Confirming the popup starts the reward ad flow, and the save or set runs only after that ad
    // closes.
    loadRewardAd();
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    // Called through EasyPermissions after the storage request is refused, for any request code.
    ToastUtils.showToast("必须授予权限才可以设置壁纸哟");
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
  }

  /**
   * Uses a single view type. Each row inflates both a wallpaper container and an ad container and
   * shows one of them per item.
   */
  class WallpaperAdapter extends RecyclerView.Adapter {

    private Context context;

    public WallpaperAdapter(Context context) {
      this.context = context;
    }

    @NonNull
    public WallpaperViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.wallpaper_item, parent, false);
      return new WallpaperViewHolder(view);
    }
    public void bindItemView(@NonNull WallpaperViewHolder holder, int position) {
      Log.i("VTPLM", String.format("onBindViewHolder %d ", position));
      if (feedItems.get(position) instanceof TTNativeExpressAd) {
        View adView = ((TTNativeExpressAd)feedItems.get(position)).getExpressAdView();
        // Empties the container first because a recycled row may still hold an earlier ad view.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(adView);
        holder.wpContainer.setVisibility(View.GONE);
        holder.adContainer.setVisibility(View.VISIBLE);
      } else {
        // Any item that is not an ad is treated as a Video.
        holder.bind((Video)feedItems.get(position), position);
        holder.adContainer.setVisibility(View.GONE);
        holder.wpContainer.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public int getItemCount() {
      // Treats a null list as empty, so the adapter reports 0 rows.
      return feedItems == null ? 0 : feedItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      bindItemView((WallpaperViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return createItemView(parent, viewType);
    }
  }

  class WallpaperViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wallpaper_container)
    ViewGroup wpContainer;

    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    @BindView(R.id.wp_item_player)
    WallpaperPlayer player;

    @BindView(R.id.wp_item_download)
    TextView wpDownload;

    @BindView(R.id.wp_item_share)
    TextView wpShare;

    @BindView(R.id.wp_item_setup)
    TextView wpSetup;

    @BindView(R.id.wp_item_cailing)
    TextView wpCailing;

    @BindView(R.id.wp_item_tags)
    TextView wpTags;

    @BindView(R.id.wp_item_title)
    TextView wpTitle;

    WallpaperViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields through the generated binding class. The returned unbinder is
      // not kept.
      ButterKnife.bind(this, itemView);
    }

    void bind(final Video wallpaper, final int index) {
      wpTitle.setText(wallpaper.title);
      wpTags.setVisibility(View.INVISIBLE);
      // Listeners are set again on every bind so that they capture the wallpaper now shown in this
      // recycled row.
      wpCailing.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TCAgent.onEvent(getContext(), "MAIN_REC_CAILING");
          StatService.trackCustomEvent(getContext(), "MAIN_REC_CAILING");
          CailingActivity.start(getContext());
        }
      });
      wpDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Without storage permission, a request is sent and this tap ends here.
          if (!checkStoragePermission()) {
            return;
          }
          TCAgent.onEvent(getContext(), "MAIN_REC_DOWNLOAD");
          StatService.trackCustomEvent(getContext(), "MAIN_REC_DOWNLOAD");
          saveWallpaper(wallpaper);
        }
      });
      wpShare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TCAgent.onEvent(getContext(), "MAIN_REC_SHARE");
          StatService.trackCustomEvent(getContext(), "MAIN_REC_SHARE");
          shareWallpaper(wallpaper);
        }
      });
      wpSetup.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!checkStoragePermission()) {
            return;
          }
          TCAgent.onEvent(getContext(), "MAIN_REC_SETUP");
          StatService.trackCustomEvent(getContext(), "MAIN_REC_SETUP");
          setupWallpaper(wallpaper);
        }
      });
      // Loads the poster into the player's thumbnail view using the application instance, so the
      // load is not tied to this fragment.
      com.bumptech.glide.Glide.with(BaseApplication.getInstance()).load(wallpaper.poster).into(player.thumbImageView);
      // Routes the video URL through the local caching proxy, and the true flag lets a file URL
      // for an already cached copy be returned.
      String proxyUrl = proxyServer.getProxyUrl(wallpaper.url, true);
      player.setUp(proxyUrl, "");
    }
  }

  private void releaseVideo(int index) {
    Log.i("VTPLM", String.format("releaseVideo at %d", index));
    View itemView = rvWallpaper.getChildAt(index);
    WallpaperPlayer wpPlayer = itemView.findViewById(R.id.wp_item_player);
    // Stops every video player, whatever child index was looked up.
    cn.jzvd.Jzvd.releaseAllVideos();
  }

  private void playVideo(int position) {
    TCAgent.onEvent(getContext(), "MAIN_REC_PLAY");
    StatService.trackCustomEvent(getContext(), "MAIN_REC_PLAY");
    // Each start of playback is counted once in the app-wide play counter.
    VTShowApp.incrementPlayCount();
    View itemView = rvWallpaper.getChildAt(position);
    WallpaperPlayer wpPlayer = itemView.findViewById(R.id.wp_item_player);
    if (wpPlayer != null) {
      wpPlayer.startVideo();
    }
  }

  private void shareWallpaper(Video wallpaper) {
    // Ignores the wallpaper passed in and always shares the same fixed title, text and app page.
    ShareHelper.shareWebpage(getActivity(), R.mipmap.ic_launcher, "铃声视频来电秀", "海量动态壁纸，给你一个不一样的世界。",
        "https://appstore.example/detail?apk=demo", 0);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Playback pauses and resumes through static calls on WallpaperPlayer, following the
    // fragment's own pause and resume.
    WallpaperPlayer.pause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismisses the shared dialog if one was ever created, so no window outlives the fragment.
    if (progressDialog != null) progressDialog.dismiss();
  }

  @Override
  public void onResume() {
    super.onResume();
    WallpaperPlayer.resume();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes results to EasyPermissions, which then calls onPermissionsGranted or
    // onPermissionsDenied on this fragment.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this); // 接收授权结果
  }
}
