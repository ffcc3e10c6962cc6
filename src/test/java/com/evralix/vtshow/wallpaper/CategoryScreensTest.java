/*
 * Drives the category tab, the two category grids and the category player against WallpaperServer.
 * A tall screen qualifier keeps more rows laid out. Grids and the player are built straight from
 * intents carrying a WPCategory extra. Tests wait on adapter counts and laid-out children until
 * each page of 12 has arrived. Play counting, full-screen ads seen through the TCAgent log,
 * reward-ad saving and audit-mode setup are checked through shadows. tearDown stops the server and
 * resets the ad property and the TTAdNative.noAd switch.
 */
package com.evralix.vtshow.wallpaper;

import static com.evralix.vtshow.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import com.evralix.vtshow.R;
import com.evralix.vtshow.TestHost;
import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.api.ApiClient;
import com.evralix.vtshow.api.bean.WPCategory;
import com.evralix.vtshow.base.BaseActivity;
import com.evralix.vtshow.home.MainActivity;
import com.evralix.vtshow.home.ProfileTest;
import com.evralix.vtshow.share.CacheUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.WallpaperServer;

/** The category tab, the category grids and the category player against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CategoryScreensTest {

  private WallpaperServer server;
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    server = TestHost.startServer();
  }

  @After
  public void tearDown() {
    TestHost.stopServer(server);
    System.clearProperty("ADW_SETUP_WALLPAPER");
    TTAdNative.noAd = false;
  }

  private static int count(final RecyclerView rv) {
    // Counts every row the adapter holds. getChildCount, used elsewhere, counts only laid-out
    // views.
    return rv.getAdapter().getItemCount();
  }

  private Intent nextStarted(Class<?> screen) {
    // Takes the next started intent off the queue and fails unless it targets the given screen.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent;
  }

  private static WPCategory category(int id, String title) {
    WPCategory category = new WPCategory();
    category.id = id;
    category.title = title;
    return category;
  }

  private WallpaperPlayActivity openPlayer(WPCategory category) throws Exception {
    // The category travels under EXTRA_WP_CAT, and the method returns once the first row is laid
    // out.
    Intent intent = new Intent(app, WallpaperPlayActivity.class).putExtra("EXTRA_WP_CAT", category);
    final WallpaperPlayActivity player = Robolectric.buildActivity(WallpaperPlayActivity.class, intent).setup().get();
    final RecyclerView rv = player.findViewById(R.id.rv_wallpaper);
    await(() -> rv.getChildCount() > 0);
    return player;
  }

  /** The full-screen ad stand-in plays through; the app logs its end to the analytics stand-in. */
  private static boolean fullScreenAdPlayed() {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
      // Any one matching log line counts, so an earlier play in the same test also satisfies this.
      if (item.msg.equals("event TT_FULLSCREEN_VIDEO_WALLPAPER_PLAY")) return true;
    }
    return false;
  }

  @Test
  public void tabListsCategoriesGridPagesAndTapOpensThePlayer() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    final RecyclerView cats = main.findViewById(R.id.wp_cat_rv);
    await(() -> cats.getChildCount() == 3);
    assertEquals("动漫", ((TextView) cats.getChildAt(1).findViewById(R.id.wp_cat_title)).getText().toString());
    cats.getChildAt(1).performClick();

    WallpaperCategoryActivity grid = Robolectric.buildActivity(WallpaperCategoryActivity.class,
        nextStarted(WallpaperCategoryActivity.class)).setup().get();
    assertEquals("动漫", ((TextView) grid.findViewById(R.id.navi_title)).getText().toString());
    final RecyclerView rv = grid.findViewById(R.id.wp_rv_by_cat);
    // The first page holds 12 rows.
    await(() -> count(rv) == 12 && rv.getChildCount() > 0);
    // A pull up at the end of the grid loads page 2 of category 2.
    View refresh = grid.findViewById(R.id.refresh_layout);
    // At x = 100 the touch drags from y = 900 up to 500, a 400-pixel upward pull that the layout
    // takes as load-more.
    for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 850},
        {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
      refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
    }
    // Page 2 appends 12 more rows, giving 24.
    await(() -> count(rv) == 24);

    rv.getChildAt(0).performClick();
    WPCategory category = (WPCategory) nextStarted(WallpaperPlayActivity.class).getSerializableExtra("EXTRA_WP_CAT");
    // The tapped row's player opens on the grid's category, id 2.
    assertEquals(2, category.id);
  }

  @Test
  public void playerShowsTheCategoryPlaysTheSelectedVideoAndPagesOn() throws Exception {
    WallpaperPlayActivity player = openPlayer(category(3, "萌宠"));
    View item = ((RecyclerView) player.findViewById(R.id.rv_wallpaper)).getChildAt(0);
    // The tag label is the category title with a leading #.
    assertEquals("#萌宠", ((TextView) item.findViewById(R.id.wp_item_tags)).getText().toString());
    assertEquals("橘猫打盹", ((TextView) item.findViewById(R.id.wp_item_title)).getText().toString());
    assertEquals(item.findViewById(R.id.wp_item_player), Jzvd.CURRENT_JZVD);
    // The selected video has been started but is still preparing.
    assertEquals(Jzvd.STATE_PREPARING, Jzvd.CURRENT_JZVD.state);
    // Paging on to the 11th video loads page 2 once.
    final RecyclerView rv = player.findViewById(R.id.rv_wallpaper);
    // Index 10 is the 11th video; arriving there asks for page 2. The wait also requires the
    // scroll to be idle.
    rv.smoothScrollToPosition(10);
    await(() -> count(rv) == 24 && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    // The first child is taken as the row now shown.
    View selected = rv.getChildAt(0);
    assertEquals("小猫玩球", ((TextView) selected.findViewById(R.id.wp_item_title)).getText().toString());
    assertEquals(selected.findViewById(R.id.wp_item_player), Jzvd.CURRENT_JZVD);
    // The 23rd video reported twice before page 3 comes asks it twice; it is added once.
    rv.scrollToPosition(22);
    shadowOf(Looper.getMainLooper()).idle();
    // Two idle reports at index 22 each ask for page 3. The count of 36 (24 + 12), not 48, shows
    // the page was added once.
    rv.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    rv.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    // httpClient is a private static in ApiClient, hence get(null). Its dispatcher shows when no
    // request is still running.
    Field client = ApiClient.class.getDeclaredField("httpClient");
    client.setAccessible(true);
    Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
    await(() -> calls.runningCallsCount() == 0);
    // Runs the posted adapter update before the count is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(36, count(rv));
    player.findViewById(R.id.navi_back).performClick();
    assertTrue(player.isFinishing());
    // ButterKnife drops clicks until the one above has run its re-enabling post.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void everyTenthPlayShowsAFullScreenAd() throws Exception {
    // Eight increments plus the first player's play make 9, so no ad. The second play reaches 10
    // and the ad plays.
    for (int i = 0; i < 8; i++) VTShowApp.incrementPlayCount();
    openPlayer(category(1, "风景"));
    assertEquals(9, VTShowApp.getPlayCount());
    assertFalse(fullScreenAdPlayed());
    openPlayer(category(1, "风景"));
    assertEquals(10, VTShowApp.getPlayCount());
    assertTrue(fullScreenAdPlayed());
  }

  @Test
  @Config(shadows = ProfileTest.Wallpapers.class)
  public void saveAfterTheRewardAdAndSetupInAuditDownloadTheVideo() throws Exception {
    // Reset here because ProfileTest's tearDown does not run for this class.
    ProfileTest.Wallpapers.clears = 0;
    TestHost.bindDownloader();
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    WallpaperPlayActivity player = openPlayer(category(2, "动漫"));
    View item = ((RecyclerView) player.findViewById(R.id.rv_wallpaper)).getChildAt(0);

    // A reward ad that fails to load says so, and saves nothing.
    System.setProperty("ADW_SETUP_WALLPAPER", "[{\"key\":1,\"weight\":1}]");
    TTAdNative.noAd = true;
    item.findViewById(R.id.wp_item_download).performClick();
    confirmUnlock();
    await(() -> "网络错误，请重试。".equals(ShadowToast.getTextOfLatestToast()));
    // The save folder is empty, so the failed ad stopped the download.
    assertEquals(0, new File(CacheUtils.getSaveDirPath(app)).list().length);
    TTAdNative.noAd = false;

    item.findViewById(R.id.wp_item_download).performClick();
    confirmUnlock();
    await(() -> "壁纸已保存到系统相册".equals(ShadowToast.getTextOfLatestToast()));
    File[] saved = new File(CacheUtils.getSaveDirPath(app)).listFiles();
    assertEquals(1, saved.length);
    // The saved file matches the green video's size, the media this category serves.
    assertEquals(new File("stubs/server/media/video_green.mp4").length(), saved[0].length());

    // Audit mode skips the popup, so setup downloads and opens the chooser directly.
    System.setProperty("MARKET_AUDIT", "[{\"channel\":\"xiaomi\",\"versionInAudit\":[\"1.0\"]}]");
    item.findViewById(R.id.wp_item_setup).performClick();
    // peek leaves the intent queued so the next line can take it.
    await(() -> shadowOf(app).peekNextStartedActivity() != null);
    Intent preview = shadowOf(app).getNextStartedActivity();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
    assertEquals(new ComponentName(app, VideoLiveWallpaper.class),
        preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    // The wallpaper copy has the same byte count as the saved file.
    assertEquals(saved[0].length(), new File(CacheUtils.getWallpaperDir(app), "cwp.mp4").length());
    // The user's own wallpaper stays until the new one is applied.
    assertEquals(0, ProfileTest.Wallpapers.clears);
  }

  private static void confirmUnlock() {
    // Drawn first, as a user sees it: a click before that leaves ButterKnife's debounce shut.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    ShadowDialog.getLatestDialog().findViewById(R.id.unlock_wp_confirm).performClick();
  }

  @Test
  public void playerAndGridsWithoutACategoryClose() {
    for (Class<? extends BaseActivity> screen : Arrays.asList(WallpaperPlayActivity.class,
        WallpaperCategoryActivity.class, WallpaperPlayByCateActivity.class)) {
      BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
      // With no category extra, each screen finishes itself. One second of looper time lets any
      // posted finish run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertTrue(screen.getSimpleName(), activity.isFinishing());
    }
  }

  @Test
  public void secondGridTapOpensThePlayerOnItsCategory() throws Exception {
    // This grid reads its category from EXTRA_CAT, not EXTRA_WP_CAT.
    Intent intent = new Intent(app, WallpaperPlayByCateActivity.class).putExtra("EXTRA_CAT", category(3, "萌宠"));
    WallpaperPlayByCateActivity grid = Robolectric.buildActivity(WallpaperPlayByCateActivity.class, intent).setup().get();
    final RecyclerView rv = grid.findViewById(R.id.wp_rv_by_cat);
    await(() -> count(rv) == 12 && rv.getChildCount() > 0);
    // A pull-down refresh replaces the rows; the layout takes a new one once it has finished.
    SmartRefreshLayout refresh = grid.findViewById(R.id.refresh_layout);
    assertTrue(refresh.autoRefresh());
    await(refresh::autoRefresh);
    // The refresh replaced the 12 rows rather than appending to them.
    assertEquals(12, count(rv));
    rv.getChildAt(0).performClick();
    WPCategory category = (WPCategory) nextStarted(WallpaperPlayActivity.class).getSerializableExtra("EXTRA_WP_CAT");
    // The player opened from this grid carries the grid's own category, id 3.
    assertEquals(3, category.id);
  }
}
