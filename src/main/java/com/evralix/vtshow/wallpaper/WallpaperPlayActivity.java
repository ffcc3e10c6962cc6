/*
 * Shows the videos of one wallpaper category as a vertical, one-page-at-a-time list, and lets the
 * user download a video or set it as a live wallpaper, usually after a reward video ad. initData
 * reads the category, and initViews wires the adapter and page listener and posts the first
 * request. Each page selection may fetch the next 12-item page into the shared wallpapers list and
 * starts the player in the first attached child. An item's download or setup tap records
 * selectedWallpaper and pendingAction; it then runs performPendingAction at once in audit mode, or
 * shows UnlockWallpaperPopup, whose confirm loads an ad whose close runs it. performPendingAction
 * dispatches to saveToAlbum or setLiveWallpaper and resets the action, and both of those share one
 * progress dialog.
 */
package com.evralix.vtshow.wallpaper;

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
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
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
import com.evralix.vtshow.api.bean.WPCategory;
import com.evralix.vtshow.response.ItemResponse;
import com.evralix.vtshow.base.BaseActivity;
import com.evralix.vtshow.base.BaseApplication;
import com.evralix.vtshow.share.CacheUtils;
import com.evralix.vtshow.share.DeviceUtils;
import com.evralix.vtshow.share.ShareHelper;
import com.evralix.vtshow.share.ToastUtils;
import com.evralix.vtshow.test.PageScrollListener;
import com.evralix.vtshow.test.PagerLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the unlock listener passed to each UnlockWallpaperPopup it builds, and as the callback
 * target that EasyPermissions reports to from onRequestPermissionsResult.
 */
public class WallpaperPlayActivity extends BaseActivity implements UnlockWallpaperPopup.UnlockListener,
        EasyPermissions.PermissionCallbacks {


    @BindView(R.id.rv_wallpaper)
    RecyclerView rvWallpaper;

    private HttpProxyCacheServer proxy;
    private PagerLayoutManager layoutManager;

    private WPCategory category;
    private WallpaperAdapter adapter;
    private UnlockWallpaperPopup unlockPopup;

    /**
     * loadRewardAdByConfig sets this again before each reward ad. If the config cannot be parsed
     * it keeps its last value, which starts as 1. A value other than 1 or 2 loads no ad at all.
     */
    private int adType = 1; // 1:TT激励视频 2:GDT激励视频


    /**
     * Created once in initData and used for both the TT reward video and the full-screen video
     * loads.
     */
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept as a field so the listener's onADLoad can call showAD on the object built around it.
     */
    private RewardVideoAD gdtRewardVideoAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wp_play;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // start() puts this extra. Without it the screen calls finish(), but the rest of this
        // method still runs.
        category = (WPCategory) getIntent().getSerializableExtra("EXTRA_WP_CAT");
        if (category == null) {
            finish();
        }
        // bind() passes each video URL through this proxy, so playback goes through its local
        // cache.
        proxy = VTShowApp.getProxyCache();
        // Vertical and not reversed, so the next item lies below the current one.
        layoutManager = new PagerLayoutManager(this, RecyclerView.VERTICAL, false);
        adNative = AdSdkHelper.getAdManager().createAdNative(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rvWallpaper.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(this);
        rvWallpaper.setAdapter(adapter);
        // Page callbacks drive both paging and playback: a selection can trigger the next page
        // load and then starts the player.
        layoutManager.setPageListener(new PageScrollListener() {

            /**
             * 选定第i个，开始播放
             */
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(tag, "选择位置:" + position + " 下一页:" + isBottom);
                // Fetches more when the selected position is within 2 of the loaded count. With 36
                // items, position 34 asks for page 36 / 12 + 1 = 4. The page number assumes 12 items
                // per page.
                if (Math.abs(position - wallpapers.size()) <= 2) {
                    loadPage(wallpapers.size() / 12 + 1);
                }

                // lastPosition stops a second start when the listener reports the same page again.
                // The player that starts is the one in child view 0, the first attached child, not
                // the one at the adapter position.
                if (position != lastPosition) {
                    lastPosition = position;
                    playItem(0);//下标
                }
            }

            /**
             * 释放第i个
             */
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(tag, "释放位置:" + position + " 下一页:" + isNext);
                findPlayerAt(isNext ? 0 : 1);
            }
        });
        // The first request runs 200 ms later, after the adapter and layout manager have been set
        // above; a screen closed for want of a category asks for nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (category != null) loadInitialPage();
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on the WallpaperPlayer class rather than on an item view, so the same calls serve
        // whichever item is playing.
        WallpaperPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WallpaperPlayer.pause();
    }

    /**
     * Starts at -1, so the first selection, position 0, counts as new and plays.
     */
    private int lastPosition = -1; //防止重复播放同一位置

    private void findPlayerAt(int pos) {
        View view = rvWallpaper.getChildAt(pos);
        WallpaperPlayer player = view.findViewById(R.id.wp_item_player);
    }

    private void playItem(int pos) {
        TCAgent.onEvent(this, "WALLPAPER_PLAY_PLAY");
        StatService.trackCustomEvent(this, "WALLPAPER_PLAY_PLAY");
        // The count lives in VTShowApp, so it carries across the app. It is raised before the
        // check below, so a count of 30 after this call loads a full-screen ad, and 31 does not,
        // unless audit mode is on.
        VTShowApp.incrementPlayCount();
        // 每播放10个视频展示一次全屏视频广告
        if (!WallpaperApi.isInAudit() && VTShowApp.getPlayCount() > 0 && VTShowApp.getPlayCount() % 10 == 0) {
            loadFullScreenVideo();
        }
        ((WallpaperPlayer) rvWallpaper.getChildAt(pos).findViewById(R.id.wp_item_player)).startVideo();
    }

    /**
     * A null context is ignored. The category goes in as a Serializable extra under the key that
     * initData reads back.
     */
    public static void start(Context context, WPCategory category) {
        if (context == null) return;
        Intent intent = new Intent(context, WallpaperPlayActivity.class);
        intent.putExtra("EXTRA_WP_CAT", category);
        context.startActivity(intent);
    }

    /**
     * ButterKnife binds this to the navi_back view, so tapping it acts like the system back key.
     */
    @OnClick(R.id.navi_back)
    public void onBack() {
        onBackPressed();
    }

    /**
     * UnlockWallpaperPopup calls this when the user accepts. The pending download or setup waits
     * for the ad's close callback, not for this call.
     */
    @Override
    public void onConfirm() {
        loadRewardAdByConfig();
    }

    /**
     * EasyPermissions routes a refused storage request here; only a toast is shown, and the
     * pending tap is not kept.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showToast("必须授予权限才可以设置壁纸哟");
    }

    /**
     * A grant does nothing here, so the user has to tap download or setup again after allowing
     * storage.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * An inner class, so bind() can reach the activity's category, proxy and request methods.
     */
    class WallpaperViewHolder extends RecyclerView.ViewHolder {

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
            // Fills the @BindView fields below through
            // WallpaperPlayActivity$WallpaperViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Listeners and the player source are set again on every bind, so a recycled holder never
         * keeps the previous video's handlers.
         */
        void bind(final Video video, int position) {
            wpTitle.setText(video.title);
            // The tag line shows the category title, not a per-video tag; a category titled
            // Scenery shows "#Scenery".
            wpTags.setText(String.format("#%s", category.title));
            wpCailing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_CAILING");
                    StatService.trackCustomEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_CAILING");
                    CailingActivity.start(WallpaperPlayActivity.this);
                }
            });
            wpDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the permission, the system prompt is shown and the tap is dropped;
                    // the analytics events fire only when the download really goes ahead.
                    if(checkStoragePermission()) {
                        TCAgent.onEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_DOWNLOAD");
                        StatService.trackCustomEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_DOWNLOAD");
                        requestDownload(video);
                    }
                }
            });
            wpShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_SHARE");
                    StatService.trackCustomEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_SHARE");
                    share(video);
                }
            });
            wpSetup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkStoragePermission()) {
                        TCAgent.onEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_SETUP");
                        StatService.trackCustomEvent(WallpaperPlayActivity.this, "WALLPAPER_PLAY_SETUP");
                        requestSetup(video);
                    }
                }
            });
            // Glide is given the application context, so the poster load is tied to the
            // application's lifecycle rather than this activity's.
            Glide.with(BaseApplication.getInstance()).load(video.poster).into(player.thumbImageView);
            // With true, the cache server may return a local file URI for a fully cached video,
            // and otherwise a proxied URL that fills the cache while it plays.
            final String url = proxy.getProxyUrl(video.url, true);
            player.setUp(url, "");
        }
    }

    /**
     * A raw-typed adapter whose holders are always WallpaperViewHolder; the cast in
     * onBindViewHolder depends on createWallpaperViewHolder being the only factory.
     */
    class WallpaperAdapter extends RecyclerView.Adapter {

        private Context context;

        public WallpaperAdapter(Context context) {
            super();
            this.context = context;
        }

        @NonNull
        public WallpaperViewHolder createWallpaperViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.wallpaper_item, parent, false);
            return new WallpaperViewHolder(view);
        }

        public void bindWallpaperViewHolder(@NonNull WallpaperViewHolder holder, int position) {
            holder.bind(wallpapers.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Reads the activity's wallpapers list directly, so every change to that list must be
            // followed by notifyDataSetChanged, as both loaders do.
            return wallpapers == null ? 0 : wallpapers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindWallpaperViewHolder((WallpaperViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createWallpaperViewHolder(parent, viewType);
        }
    }

    /**
     * The single backing list for the adapter: loadInitialPage replaces its contents, and loadPage
     * appends 12-item pages to it.
     */
    private List<Video> wallpapers = new ArrayList<>();

    /**
     * Fetches one page for the current category. Failures are ignored, so a page that failed is
     * asked for again only when a later selection lands near the end of the list.
     */
    private void loadPage(final int page) {
        WallpaperApi.getWallpapersByCategory(category.id, page, new ResponseCallback<ItemResponse>() {
            @Override
            public void onSuccess(Response response, ItemResponse result) {

                Log.i(tag, result.toString());

                // Needs both HTTP success and an API code of 200; otherwise neither the list nor
                // the adapter is touched.
                if (response.isSuccessful() && result.code == 200) {
                    // Appended only onto the full pages before it, so a page asked again (a
                    // repeated selection, or a short last page) adds nothing. An empty or null
                    // list adds nothing, but the adapter is still notified.
                    if (wallpapers.size() == (page - 1) * 12 && result.data.rows != null && result.data.rows.size() > 0) {
                        wallpapers.addAll(result.data.rows);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call request, Exception e) {

            }
        });
    }

    /**
     * The video of the latest download or setup tap. saveToAlbum and setLiveWallpaper read it when
     * the pending action finally runs, which can be after an ad.
     */
    private Video selectedWallpaper = null;

    /**
     * Loads page 1 and replaces the list only when rows come back, so an empty or null reply keeps
     * what is already shown.
     */
    private void loadInitialPage() {
        WallpaperApi.getWallpapersByCategory(category.id, 1, new ResponseCallback<ItemResponse>() {
            @Override
            public void onSuccess(Response response, ItemResponse result) {

                Log.i(tag, result.toString());

                if (response.isSuccessful() && result.code == 200) {
                    if (result.data.rows != null && result.data.rows.size() > 0) {
                        wallpapers.clear();
                        wallpapers.addAll(result.data.rows);
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call request, Exception e) {

            }
        });
    }

    /**
     * Sends a fixed title, description and app page link with the launcher icon; the content is
     * the same for every video.
     */
    private void share(Video video) {
        String title = "铃声视频来电秀";
        String desc = "海量动态壁纸，给你一个不一样的世界。";
        String url = "https://sj.qq.com/myapp/detail.htm?apkName=com.evralix.vtshow";
        ShareHelper.shareWebpage(this, R.mipmap.ic_launcher, title, desc, url, 0);
    }

    private ProgressDialog progressDialog;

    /**
     * The request code is kept apart from the two pending-action values, which are themselves
     * distinct from 0, the "nothing pending" state.
     */
    private static final int REQUEST_CODE_PERMISSION_SNAPSHOT = 240;
    private static final int PENDING_START_DOWNLOAD = 241;
    private static final int PENDING_START_SETUP = 242;

    /**
     * requestDownload or requestSetup sets this, and performPendingAction reads it and resets it
     * to 0. A newer tap overwrites an older one, so only the latest request runs when an ad
     * closes.
     */
    private int pendingAction = 0;

    /**
     * In audit mode the download starts at once. Otherwise it waits for the popup's confirm and
     * then the reward ad's close.
     */
    private void requestDownload(Video video) {
        selectedWallpaper = video;
        pendingAction = PENDING_START_DOWNLOAD;

        if (WallpaperApi.isInAudit()) {
            performPendingAction();
        } else {
            // The popup is built for each request, with this video's poster and title.
            unlockPopup = new UnlockWallpaperPopup(this, video.poster, video.title, this);
            unlockPopup.show();
        }
    }

    /**
     * Returns true only when storage writing is already allowed, creating the save directory
     * first. Otherwise it starts the permission prompt with a rationale and returns false.
     */
    private boolean checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CacheUtils.createSaveDir(WallpaperPlayActivity.this);
            return true;
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "授权应用将壁纸保存到手机，才可以正确使用壁纸。",
                    REQUEST_CODE_PERMISSION_SNAPSHOT,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }
    }

    /**
     * Mirrors requestDownload but marks a setup, so the same popup and ad path end in
     * setLiveWallpaper.
     */
    private void requestSetup(Video video) {

        selectedWallpaper = video;
        pendingAction = PENDING_START_SETUP;

        if (WallpaperApi.isInAudit()) {
            performPendingAction();
        } else {
            unlockPopup = new UnlockWallpaperPopup(this, video.poster, video.title, this);
            unlockPopup.show();
        }
    }

    /**
     * When nothing is pending, for example on a second ad close after the first one reset the
     * action, it only shows a thank-you toast.
     */
    private void performPendingAction() {
        if (pendingAction == PENDING_START_DOWNLOAD) {
            saveToAlbum();
        } else if (pendingAction == PENDING_START_SETUP) {
            setLiveWallpaper();
        } else {
            ToastUtils.showToast("多谢支持");
        }
        pendingAction = 0;
    }

    /**
     * 设置壁纸
     */
    private void setLiveWallpaper() {

        if (selectedWallpaper == null) return;

        WallpaperManager manager = WallpaperManager.getInstance(this);

        try {
            // This app's own live wallpaper is cleared before the download starts, so the new
            // video is taken up; any other wallpaper stays until the user applies this one. An
            // IOException is only logged and the setup goes on.
            WallpaperInfo current = manager.getWallpaperInfo();
            if (current != null && getPackageName().equals(current.getPackageName())) manager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both downloads reuse one dialog; hide() keeps it for the next use, and onDestroy
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle("提示");
        progressDialog.setMessage("加载中，请稍候");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Setup always writes to one fixed file, removing any old copy first, so each setup
        // replaces the previous video.
        File destFile = new File(CacheUtils.getWallpaperDir(this), "cwp.mp4");
        if (destFile.exists()) destFile.delete();
        FileDownloader.getImpl().create(selectedWallpaper.url).setPath(CacheUtils.getWallpaperDir(this) + File.separator + "cwp.mp4").setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Logs the share as an integer percent: 512000 of 2048000 bytes logs 25.
                Log.i(tag, "download wp progress:" + (int) (soFarBytes / (double) totalBytes * 100));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                progressDialog.hide();
                // Opens the system live-wallpaper preview for VideoLiveWallpaper; the wallpaper
                // changes only if the user applies it there.
                Intent intent1 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent1.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(WallpaperPlayActivity.this, VideoLiveWallpaper.class));
                startActivity(intent1);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // On failure the dialog is hidden and a retry toast shown; the pending action was
                // already reset, so another tap starts over.
                progressDialog.hide();
                ToastUtils.showToast("网络错误，请重试。");
            }
        }).start();
    }

    /**
     * 保存到本地
     */
    private void saveToAlbum() {

        if (selectedWallpaper == null) return;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle("提示");
        progressDialog.setMessage("加载中，请稍候");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The file is named with the current time in milliseconds, so each save makes a new file
        // instead of overwriting one.
        String fileName = CacheUtils.getSaveDirPath(this) + File.separator + System.currentTimeMillis() + ".mp4";
        FileDownloader.getImpl().create(selectedWallpaper.url).setPath(fileName).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i(tag, "download wp progress:" + (int) (soFarBytes / (double) totalBytes * 100));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                progressDialog.hide();
                // Asks the media scanner to index the finished file, so it appears in the gallery.
                WallpaperPlayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getTargetFilePath())));
                ToastUtils.showToast("壁纸已保存到系统相册");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                progressDialog.hide();
                ToastUtils.showToast("网络错误，请重试。");
            }
        }).start();
    }

    /**
     * The ad weights come from a custom property whose default gives keys 1 and 2 a weight of 5
     * each. The JSON is parsed into PageInfo entries and DeviceUtils.getWeightedRandom picks the
     * key. Any exception is only printed, and the last adType is kept.
     */
    private void loadRewardAdByConfig() {
        try {
            String adwConfig = StatConfig.getCustomProperty("ADW_SETUP_WALLPAPER", "[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5}]");
            ArrayList<PageInfo> configList = DeviceUtils.gson.fromJson(adwConfig, new TypeToken<ArrayList<PageInfo>>() {
            }.getType());
            adType = DeviceUtils.getWeightedRandom(configList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatService.trackCustomEvent(this, "LOAD_REWARD_VIDEO_WALLPAPER_PLAY");
        TCAgent.onEvent(this, "LOAD_REWARD_VIDEO_WALLPAPER_PLAY");

        if (adType == 1) {
            loadTTRewardVideo();
        } else if (adType == 2) {
            loadGDTRewardVideo();
        }
    }

    /**
     * Loads a TT reward video and shows it as soon as it loads. The pending action runs in
     * onAdClose whether or not the reward was verified or the video was skipped.
     */
    private void loadTTRewardVideo() {
        Log.i(tag, "TT - loadTTRewardVideo");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("开启任务奖励") // 奖励的名称
                .setRewardAmount(1) // 奖励的数量
                .setUserID(DeviceUtils.getDeviceId())// 用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // On error the user is told to retry; pendingAction stays set until a later ad close.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(tag, String.format("loadRewardVideoAd:onError-%d, %s", code, message));
                ToastUtils.showToast("网络错误，请重试。");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Shown right after loading rather than waiting for onRewardVideoCached, with its
                // listener attached first so the close is caught.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(tag, "onAdShow");
                        //激励视频广告被展示
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(tag, "onAdVideoBarClick");
                        //广告的下载bar点击回调
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(tag, "onAdClose");
                        //广告关闭
                        performPendingAction();
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(tag, "onVideoError");
                        //视频播放失败回调
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        //激励视频播放完毕，验证是否有效发放奖励的回调
                    }

                    @Override
                    public void onVideoComplete() {
                        // Finishing the video only records analytics; the pending action still
                        // waits for the close.
                        Log.i(tag, "onVideoComplete");
                        TCAgent.onEvent(WallpaperPlayActivity.this, "TT_REWARD_VIDEO_WALLPAPER_PLAY");
                        StatService.trackCustomEvent(WallpaperPlayActivity.this, "TT_REWARD_VIDEO_WALLPAPER_PLAY");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(tag, "onSkippedVideo");
                        //视频播放跳过回调
                    }
                });
                rewardVideoAd.showRewardVideoAd(WallpaperPlayActivity.this);
            }

            @Override
            public void onRewardVideoCached() {
                //广告视频缓存回调
            }
        });
    }

    /**
     * Builds a new RewardVideoAD for each request. Its listener shows the ad from onADLoad and
     * runs the pending action in onADClose, with or without onReward.
     */
    private void loadGDTRewardVideo() {
        Log.i(tag, "GDT - loadGDTRewardVideo");
        gdtRewardVideoAd = new RewardVideoAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID" , new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // 广告加载完成，展示广告
                Log.i(tag, "GDT - onADLoad ");
                gdtRewardVideoAd.showAD();
            }

            @Override
            public void onVideoCached() {
                // 视频素材缓存完成
                Log.i(tag, "GDT - onVideoCached ");
            }

            @Override
            public void onADShow() {
                // 广告展示
            }

            @Override
            public void onADExpose() {
                // 广告曝光
            }

            @Override
            public void onReward() {
                // 激励奖励回调
                Log.i(tag, "GDT - onReward ");
            }

            @Override
            public void onADClick() {
                // 广告点击
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完毕
                TCAgent.onEvent(WallpaperPlayActivity.this, "GDT_REWARD_VIDEO_WALLPAPER_PLAY");
                StatService.trackCustomEvent(WallpaperPlayActivity.this, "GDT_REWARD_VIDEO_WALLPAPER_PLAY");
            }

            @Override
            public void onADClose() {
                // 广告关闭
                performPendingAction();
            }

            @Override
            public void onError(AdError error) {
                // 广告错误回调
                Log.i(tag, "GDT - onError " + error.getErrorMsg());
                // A failed load leaves pendingAction set, so it runs on a later ad close or is
                // replaced by the next tap.
                ToastUtils.showToast("网络错误，请重试。");
            }

        });

        // Loading starts only after the field is assigned, because onADLoad shows the ad through
        // that field.
        gdtRewardVideoAd.loadAD();
    }

    /**
     * Started from playItem every tenth play. Load errors and closing are ignored, so the ad never
     * touches the pending action or the playing video.
     */
    private void loadFullScreenVideo() {

        TCAgent.onEvent(this, "LOAD_FULLSCREEN_VIDEO_WALLPAPER_PLAY");
        StatService.trackCustomEvent(this, "LOAD_FULLSCREEN_VIDEO_WALLPAPER_PLAY");

        //加载全屏视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FULLSCREEN_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)  //期望视频的播放方向
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //视频广告展示回调
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //视频广告bar点击回调
                    }

                    @Override
                    public void onAdClose() {
                        //视频广告关闭回调
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频广告完成回调
                        TCAgent.onEvent(WallpaperPlayActivity.this, "TT_FULLSCREEN_VIDEO_WALLPAPER_PLAY");
                        StatService.trackCustomEvent(WallpaperPlayActivity.this, "TT_FULLSCREEN_VIDEO_WALLPAPER_PLAY");
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频广告跳过回调
                    }
                });
                fullScreenVideoAd.showFullScreenVideoAd(WallpaperPlayActivity.this);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download may still be showing the dialog when the activity ends; dismissing it
        // releases the dialog's window.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
