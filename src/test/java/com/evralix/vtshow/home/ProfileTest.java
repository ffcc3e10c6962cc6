/*
 * Drives the profile tab through a freshly built MainActivity and also hosts ProfileFragment by
 * hand. Ad and audit behaviour is steered through the ADW_BANNER and MARKET_AUDIT system
 * properties and through static fields on the ad classes. tearDown resets all of these, together
 * with the wallpaper-clear counter kept by the Wallpapers shadow. Clicks go through a helper that
 * idles the main looper, so ButterKnife's debounce lets the next tap through.
 */
package com.evralix.vtshow.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.evralix.vtshow.R;
import com.evralix.vtshow.base.IADActivity;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/** The profile tab as MainActivity hosts it, and the older ProfileFragment hosted by hand. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.Wallpapers.class)
public class ProfileTest {

  /** Robolectric's own wallpaper shadow keeps no record of a clear; this one counts them. */
  @Implements(WallpaperManager.class)
  public static class Wallpapers extends ShadowWallpaperManager {
    /**
     * Static, so tests can read it without the shadow instance. tearDown resets it, and
     * CategoryScreensTest resets it before use.
     */
    public static int clears;

    @Implementation
    protected void clear() {
      clears++;
    }
  }

  @After
  public void tearDown() {
    System.clearProperty("ADW_BANNER");
    System.clearProperty("MARKET_AUDIT");
    // These ad-class statics outlive a single test, so each one is put back here.
    NativeExpressAD.noAd = false;
    TTAdNative.filterWords.clear();
    Wallpapers.clears = 0;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the app, turns its pager to the profile tab and gives that tab's view. */
  private static View openProfile() {
    // Every call builds a new activity, so a second call shows what a fresh start reads back.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewPager pager = activity.findViewById(R.id.main_pager);
    FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
    // Finds the profile tab by its fragment type rather than by a fixed index.
    for (int i = 0; i < adapter.getCount(); i++) {
      if (adapter.getItem(i) instanceof MainProfileFragment) {
        pager.setCurrentItem(i);
      }
    }
    // Idling lets the pager attach the selected fragment before its view is looked up.
    idle();
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof MainProfileFragment) {
        return fragment.getView();
      }
    }
    throw new AssertionError("no profile tab");
  }

  private static void fillCache() throws Exception {
    try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4"))) {
      // 3 << 19 is 3 × 524,288 = 1,572,864 bytes, exactly 1.5 in 1024-based megabytes, which the
      // tab shows as 1.5MB.
      out.write(new byte[3 << 19]);
    }
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** Taps a view bound with a debouncing listener, then idles so that the next tap counts too. */
  private static void click(View root, int id) {
    root.findViewById(id).performClick();
    idle();
  }

  /** Taps the view and gives the screen it started. */
  private static Intent tap(View root, int id) {
    click(root, id);
    // getNextStartedActivity also removes the intent from the queue, so each tap sees only its own
    // screen.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static View banner(View root) {
    ViewGroup banner = root.findViewById(R.id.banner_container);
    // Exactly one child is required, so a doubled or missing ad fails here.
    assertEquals(1, banner.getChildCount());
    return banner.getChildAt(0);
  }

  @Test
  public void cacheSizeShowsAndTheCleanDialogClearsTheCache() throws Exception {
    fillCache();
    View root = openProfile();
    assertEquals("1.5MB", text(root, R.id.profile_cache_size));
    click(root, R.id.profile_clean);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The confirm dialog repeats the size it is about to free.
    assertTrue(text(dialog.getWindow().getDecorView(), R.id.dlg_message).contains("1.5MB"));
    dialog.findViewById(R.id.dlg_confirm).performClick();
    // The cache folder is empty afterwards, so the file itself was deleted rather than only the
    // label being reset.
    assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
    assertEquals("0.0MB", text(root, R.id.profile_cache_size));
    assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void volumeSwitchIsSavedAndReadBackByTheNextStart() {
    Switch volume = openProfile().findViewById(R.id.profile_volume_switch);
    assertFalse(volume.isChecked());
    volume.performClick();
    // The switch starts off. One click turns it on, and a second activity reads it back as on.
    assertTrue(((Switch) openProfile().findViewById(R.id.profile_volume_switch)).isChecked());
  }

  @Test
  public void resetAsksAndItsConfirmClearsTheWallpaper() {
    click(openProfile(), R.id.profile_reset);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ResetSystemWPDialog);
    // Nothing is cleared until the dialog is confirmed.
    assertEquals(0, Wallpapers.clears);
    dialog.findViewById(R.id.dlg_confirm).performClick();
    assertEquals(1, Wallpapers.clears);
    assertEquals("已为您恢复系统壁纸。", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void feedbackAboutAgreementAndPrivacyOpenTheirScreens() {
    View root = openProfile();
    // Each tap's intent is given to a newly built activity, so the opened screen itself is
    // checked.
    View help = Robolectric.buildActivity(VTHelpActivity.class, tap(root, R.id.profile_feedback)).setup().get()
        .getWindow().getDecorView();
    assertEquals("帮助与反馈", text(help, R.id.navi_title));
    View about = Robolectric.buildActivity(AboutActivity.class, tap(root, R.id.profile_about)).setup().get()
        .getWindow().getDecorView();
    assertEquals("版本 1.0", text(about, R.id.about_version));
    for (int id : new int[] {R.id.profile_agreement, R.id.profile_privacy}) {
      WebView page = Robolectric.buildActivity(IADActivity.class, tap(root, id)).setup().get()
          .findViewById(R.id.iad_webview);
      // Both pages share one URL pattern and differ only in the name before _vtshow.html.
      String name = id == R.id.profile_agreement ? "agreement" : "privacy";
      assertEquals("http://static.provider.example/vtshow/" + name + "_vtshow.html", shadowOf(page).getLastLoadedUrl());
    }
  }

  @Test
  public void bannerShowsTheWeightedPlatformsAdFallsBackToTTAndStaysEmptyInAudit() {
    // Key 1 alone is always picked, and its banner is exactly a FrameLayout; getClass rules out
    // subclasses.
    System.setProperty("ADW_BANNER", "[{\"key\":1,\"weight\":1}]");
    assertEquals(FrameLayout.class, banner(openProfile()).getClass());
    // Weight 0 on key 1 moves every pick to key 2, which yields a NativeExpressADView.
    System.setProperty("ADW_BANNER", "[{\"key\":1,\"weight\":0},{\"key\":2,\"weight\":1}]");
    assertTrue(banner(openProfile()) instanceof NativeExpressADView);
    // With key 2 returning no ad, the banner falls back to key 1's FrameLayout.
    NativeExpressAD.noAd = true;
    assertEquals(FrameLayout.class, banner(openProfile()).getClass());
    // In audit no banner child is added at all.
    System.setProperty("MARKET_AUDIT", "[{\"channel\":\"xiaomi\",\"versionInAudit\":[\"1.0\"]}]");
    assertEquals(0, ((ViewGroup) openProfile().findViewById(R.id.banner_container)).getChildCount());
  }

  @Test
  public void leavingTheTabAsksForNoNewBanner() {
    System.setProperty("ADW_BANNER", "[{\"key\":1,\"weight\":1}]");
    View root = openProfile();
    View shown = banner(root);
    ((ViewPager) root.getRootView().findViewById(R.id.main_pager)).setCurrentItem(0);
    idle();
    assertSame(shown, banner(root));
  }

  @Test
  public void dislikeDialogListsLeafWordsAndAChosenOneEmptiesTheBanner() {
    FilterWord notForMe = new FilterWord("不感兴趣");
    // One word has two options and one has none. The dialog lists the options in place of their
    // parent, giving three leaves.
    notForMe.addOption(new FilterWord("内容重复"));
    notForMe.addOption(new FilterWord("看过了"));
    TTAdNative.filterWords.addAll(Arrays.asList(notForMe, new FilterWord("广告太多")));
    System.setProperty("ADW_BANNER", "[{\"key\":1,\"weight\":1}]");
    View root = openProfile();
    ViewGroup ad = (ViewGroup) banner(root);
    // The ad view's last child is the control that opens the dislike dialog.
    ad.getChildAt(ad.getChildCount() - 1).performClick();
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dislike_custom);
    ListAdapter words = list.getAdapter();
    List<String> names = new ArrayList<>();
    for (int i = 0; i < words.getCount(); i++) {
      names.add(((FilterWord) words.getItem(i)).getName());
    }
    assertEquals(Arrays.asList("内容重复", "看过了", "广告太多"), names);
    // Picking the second leaf removes the banner entirely.
    list.performItemClick(null, 1, 1);
    assertEquals(0, ((ViewGroup) root.findViewById(R.id.banner_container)).getChildCount());
  }

  @Test
  public void hostedProfileFragmentBindsItsViewsShowsTheCacheSizeAndCleansIt() throws Exception {
    fillCache();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // ProfileFragment is added over the activity's content, outside the pager.
    ProfileFragment fragment = new ProfileFragment();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    idle();
    View root = fragment.getView();
    assertEquals("1.5MB", text(root, R.id.profile_cache_size));
    // This fragment puts its ad in profile_banner_ad rather than banner_container.
    assertEquals(1, ((ViewGroup) root.findViewById(R.id.profile_banner_ad)).getChildCount());
    click(root, R.id.profile_clean);
    assertEquals("0.0MB", text(root, R.id.profile_cache_size));
  }
}
