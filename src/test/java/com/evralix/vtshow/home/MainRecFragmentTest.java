/*
 * Drives the feed tab inside a fully set-up MainActivity, with WallpaperServer answering the app's
 * HTTP calls. setUp replaces the static DeviceUtils.random so that the feed page and the reward-ad
 * platform are chosen by the test's page and adPick fields. It then waits until the first 15 items
 * have loaded. The tests reach the fragment's private feedItems list by reflection, click views in
 * the first row, and watch broadcasts, toasts, dialogs and started activities through
 * Robolectric's shadows. tearDown stops the server and puts back a plain Random.
 */
package com.evralix.vtshow.home;

import static com.evralix.vtshow.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jzvd.Jzvd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evralix.vtshow.R;
import com.evralix.vtshow.TestHost;
import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.api.model.Video;
import com.evralix.vtshow.share.CacheUtils;
import com.evralix.vtshow.share.DeviceUtils;
import com.evralix.vtshow.wallpaper.CailingActivity;
import com.evralix.vtshow.wallpaper.UnlockWallpaperPopup;
import com.evralix.vtshow.wallpaper.VideoLiveWallpaper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.WallpaperServer;

/** The feed tab as MainActivity hosts it, against the stand-in server as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class MainRecFragmentTest {

  /**
   * An audit list naming the xiaomi channel at version 1.0, which puts the test app in audit and
   * skips the unlock popup.
   */
  private static final String AUDIT = "[{\"channel\":\"xiaomi\",\"versionInAudit\":[\"1.0\"]}]";
  /**
   * Byte size of the video the server sends, used to prove a download was written in full.
   */
  private static final long VIDEO_BYTES = new File("stubs/server/media/video_red.mp4").length();
  private final Application app = RuntimeEnvironment.getApplication();
  private WallpaperServer server;
  private MainActivity activity;
  private RecyclerView feed;
  /**
   * Both are read by the Random installed in setUp on every draw, so a test can change them
   * between actions.
   */
  private int page = 1;
  private int adPick = 1;

  @Before
  public void setUp() throws Exception {
    server = TestHost.startServer();
    // The feed asks `page`; the reward ad's weighted pick (0..9) is adPick: below 5 TT, else GDT.
    DeviceUtils.random = new Random() {
      @Override
      public int nextInt(int bound) {
        return bound == 16 ? page : adPick;
      }
    };
    TestHost.bindDownloader();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    feed = activity.findViewById(R.id.rv_wallpaper);
    // Setup returns only once the first page has filled the feed with 15 items, so every test
    // starts from a loaded list.
    await(() -> items().size() == 15);
  }

  @After
  public void tearDown() {
    TestHost.stopServer(server);
    // DeviceUtils.random is static, so without this the fixed draws would leak into later tests.
    DeviceUtils.random = new Random();
  }

  @Test
  public void theFeedRefreshesFromTheServerAndPlaysTheSelectedPage() throws Exception {
    Video first = (Video) items().get(0);
    assertEquals("晨雾山谷", first.title);
    // Identity check: the first row's player must be the one Jzvd marks as current, that is, the
    // first video is playing.
    assertTrue(Jzvd.CURRENT_JZVD == feed.getChildAt(0).findViewById(R.id.wp_item_player));
    assertEquals(1, VTShowApp.getPlayCount());
    // A pull-to-refresh replaces the feed and plays its new first video.
    page = 2;
    RefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
    // autoRefresh returns true only when the layout starts a refresh, so await keeps calling it
    // until one is accepted.
    await(refresh::autoRefresh);
    await(() -> "云海".equals(((Video) items().get(0)).title));
    // Runs the posted adapter and playback work before the first row is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(Jzvd.CURRENT_JZVD == feed.getChildAt(0).findViewById(R.id.wp_item_player));
  }

  @Test
  public void drawAdsLandAtMultiplesOfFourButNeverFirstAndTheFeedIsToldOfEach() throws Exception {
    for (int i = 0; i < 15; i++) {
      // With 15 items, ads sit at indexes 4, 8 and 12. Index 0 is excluded even though 0 % 4 == 0.
      assertEquals("item " + i, i > 0 && i % 4 == 0, items().get(i) instanceof TTNativeExpressAd);
    }
    // The sizes the list had at each change the adapter announced, through a refresh.
    List<Integer> told = new ArrayList<>();
    feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        told.add(items().size());
      }

      @Override
      public void onItemRangeInserted(int start, int count) {
        told.add(items().size());
      }
    });
    page = 2;
    RefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
    await(refresh::autoRefresh);
    await(() -> items().size() == 15 && "云海".equals(((Video) items().get(0)).title));
    shadowOf(Looper.getMainLooper()).idle();
    // The last announced size must be the full 15, so no item was added after the adapter's final
    // notice.
    assertEquals(15, (int) told.get(told.size() - 1));
  }

  @Test
  public void anEmptyRefreshKeepsTheFeed() throws Exception {
    page = 99;
    List<?> before = new ArrayList<>(items());
    RefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
    // The first call starts the refresh. The await below succeeds only after that refresh has
    // ended, which shows the empty result was handled.
    assertTrue(refresh.autoRefresh());
    // The server has no page 99; the layout takes a new refresh once this one has finished.
    await(refresh::autoRefresh);
    // Compared element by element with the copy taken before, so the feed neither emptied nor
    // changed.
    assertEquals(before, items());
  }

  @Test
  public void aScrollNearTheEndLoadsMore() throws Exception {
    // Paging on to within three items of the end asks for more.
    feed.smoothScrollToPosition(11);
    // Five seconds of looper time let the first smooth scroll settle before the next one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    feed.smoothScrollToPosition(12);
    // A second page of 15 doubles the list to 30.
    await(() -> items().size() == 30);
    // If placement restarted per page, the ad would sit at 19 (15 + 4). An ad at 16, a multiple of
    // four, shows that placement follows the overall list position.
    assertTrue(items().get(16) instanceof TTNativeExpressAd);
  }

  @Test
  public void saveDownloadsIntoTheSaveFolderAndScansIt() throws Exception {
    saveThroughTheRewardAd();
    // The scanner broadcast carries the saved file's path as its data URI, which is how the file
    // is found.
    File saved = new File(broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getData().getPath());
    assertEquals(CacheUtils.getSaveDirPath(app), saved.getParent());
    assertEquals(VIDEO_BYTES, saved.length());
    assertEquals("壁纸已保存到系统相册", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theOtherRewardAdUnlocksTheActionToo() throws Exception {
    // A pick of 7 routes the reward ad to the other platform. The same save path must still
    // complete.
    adPick = 7;
    saveThroughTheRewardAd();
  }

  private void saveThroughTheRewardAd() throws Exception {
    // Granted up front so the click goes to the popup instead of a permission request.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    click(R.id.wp_item_download);
    Dialog popup = ShadowDialog.getLatestDialog();
    // Drawn first, as a user sees it: a click before that leaves ButterKnife's debounce shut.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    popup.findViewById(R.id.unlock_wp_confirm).performClick();
    // Completion is detected through the media-scanner broadcast that the save sends after
    // writing.
    await(() -> broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE) != null);
  }

  @Test
  public void aFailedDownloadShowsTheNetworkError() throws Exception {
    System.setProperty("MARKET_AUDIT", AUDIT);
    // Port 1 as the HTTP proxy makes the download's connection fail, which leads to the
    // network-error toast.
    System.setProperty("http.proxyPort", "1");
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    click(R.id.wp_item_download);
    await(() -> "网络错误，请重试。".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void inAuditSetWallpaperDownloadsAndOpensTheLiveWallpaperChooserWithoutThePopup() throws Exception {
    System.setProperty("MARKET_AUDIT", AUDIT);
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    click(R.id.wp_item_setup);
    // Checks every dialog shown so far, not just the latest one.
    assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof UnlockWallpaperPopup));
    // A one-slot array lets the lambda hand the intent back out, since a lambda cannot assign a
    // local variable.
    Intent[] chooser = new Intent[1];
    await(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser[0].getAction());
    assertEquals(new ComponentName(app, VideoLiveWallpaper.class),
        chooser[0].getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    // cwp.mp4 must hold the full video, because it is the file the live wallpaper is given.
    assertEquals(VIDEO_BYTES, new File(CacheUtils.getWallpaperDir(app), "cwp.mp4").length());
  }

  @Test
  public void aDeniedStoragePermissionShowsItsToast() {
    click(R.id.wp_item_setup);
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // No permission was granted, so the click asked for storage. The test answers with DENIED,
    // using the request's own code and permissions.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals("必须授予权限才可以设置壁纸哟", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareStartsTheShareSheet() {
    click(R.id.wp_item_share);
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // Only the end of the text is checked, because the link follows whatever message comes before
    // it.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://appstore.example/detail?apk=demo"));
  }

  @Test
  public void cailingOpensItsPageWhoseNonWebLinksGoOutAsIntents() {
    click(R.id.wp_item_cailing);
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(CailingActivity.class.getName(), intent.getComponent().getClassName());
    // Built from the started intent, so the screen receives the same extras the click gave it.
    ActivityController<CailingActivity> cailing = Robolectric.buildActivity(CailingActivity.class, intent).setup();
    WebView web = cailing.get().findViewById(R.id.cailing_webview);
    WebViewClient client = shadowOf(web).getWebViewClient();
    // A web link is loaded by the page itself, once.
    assertTrue(client.shouldOverrideUrlLoading(web, "https://iring.example/next"));
    assertEquals("https://iring.example/next", shadowOf(web).getLastLoadedUrl());
    // Returns true here as well, but the URL goes out as a browsable intent with the URL as its
    // data instead of being loaded.
    assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
    Intent link = shadowOf(app).getNextStartedActivity();
    assertEquals(Uri.parse("weixin://dl/business"), link.getData());
    assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
    // Leaving the screen pauses the page and keeps it as it was.
    cailing.pause();
    assertTrue(shadowOf(web).wasOnPauseCalled());
    // No reload was counted, so pausing kept the page's current content.
    assertEquals(0, shadowOf(web).getReloadInvocations());
  }

  private List<?> items() {
    try {
      // feedItems is private, so it is read by reflection from the first fragment, which is the
      // feed tab.
      Field field = MainRecFragment.class.getDeclaredField("feedItems");
      field.setAccessible(true);
      return (List<?>) field.get(activity.getSupportFragmentManager().getFragments().get(0));
    } catch (ReflectiveOperationException e) {
      // A reflection failure becomes a test failure instead of a checked exception.
      throw new AssertionError(e);
    }
  }

  private void click(int id) {
    // Always acts on the first laid-out row of the feed.
    feed.getChildAt(0).findViewById(id).performClick();
  }

  private Intent broadcast(String action) {
    for (Intent intent : shadowOf(app).getBroadcastIntents()) {
      if (action.equals(intent.getAction())) {
        return intent;
      }
    }
    // Null means no broadcast with that action has been sent yet. The await calls poll on this.
    return null;
  }
}
