/*
 * Drives the video and camera live wallpapers the way a wallpaper host does: it calls each
 * engine's create, surface, visibility and destroy callbacks in order under Robolectric, then
 * reads the player or camera state through the shadows. The video tests register the expected file
 * with ShadowMediaPlayer, or an exception for it, before the engine is made. They catch the
 * engine's private MediaPlayer with a create listener. The camera test reads the engine's camera
 * field by reflection. A last test clicks the mute choice of SetupWallpaperDialog and checks its
 * callback and dismissal.
 */
package com.evralix.vtshow.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.evralix.vtshow.R;
import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.home.AboutActivity;
import com.evralix.vtshow.share.CacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The two live wallpapers, driven as the wallpaper host drives their engines. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

  /**
   * Shared by the video tests only; the camera test uses the engine's own holder, because it
   * checks that exact object as the preview display.
   */
  private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();

  @Test
  public void bothAreOfferedToTheWallpaperPickerAndTheCameraIsAskedFor() throws Exception {
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    // The app's manifest must request CAMERA for the camera wallpaper to open a camera at all.
    assertTrue(Arrays.asList(pm.getPackageInfo("com.evralix.vtshow", PackageManager.GET_PERMISSIONS)
        .requestedPermissions).contains(Manifest.permission.CAMERA));
    List<String> names = new ArrayList<>();
    // Lists every service declaring the wallpaper action; each must require BIND_WALLPAPER, which
    // Android demands so that only the system can bind a wallpaper.
    for (ResolveInfo info : pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0)) {
      assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
      names.add(info.serviceInfo.name);
    }
    assertTrue(names.contains(VideoLiveWallpaper.class.getName()));
    assertTrue(names.contains(CameraLiveWallpaper.class.getName()));
  }

  @Test
  public void videoLoopsTheWallpaperFileAtTheChosenVolumeAndPausesWhenHidden() {
    VideoLiveWallpaper service = Robolectric.buildService(VideoLiveWallpaper.class).create().get();
    // The shadow matches data sources by exact path, so this must be the file name the engine
    // opens in the wallpaper directory.
    String path = new File(CacheUtils.getWallpaperDir(service), "cwp.mp4").getAbsolutePath();
    // A 5000 ms clip with a preparation delay of 0.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new MediaInfo(5000, 0));
    List<MediaPlayer> players = new ArrayList<>();
    // The engine keeps its player private, so the listener records each one created; get(0) is the
    // first.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    WallpaperService.Engine engine = service.onCreateEngine();

    engine.onSurfaceCreated(holder);
    ShadowMediaPlayer player = shadowOf(players.get(0));
    assertEquals(DataSource.toDataSource(path), player.getDataSource());
    assertTrue(players.get(0).isLooping());
    assertEquals(State.STARTED, player.getState());

    // Saved before the visibility change, because the volume shows up on becoming visible: true
    // gives 0.3 on both channels.
    VTShowApp.saveBoolean("key_wp_volume", true);
    engine.onVisibilityChanged(true);
    assertEquals(0.3f, player.getLeftVolume(), 0.001f);
    assertEquals(0.3f, player.getRightVolume(), 0.001f);
    // Hiding pauses without releasing: the same player goes back to STARTED below.
    engine.onVisibilityChanged(false);
    assertEquals(State.PAUSED, player.getState());

    VTShowApp.saveBoolean("key_wp_volume", false);
    engine.onVisibilityChanged(true);
    assertEquals(State.STARTED, player.getState());
    assertEquals(0f, player.getLeftVolume(), 0f);
    assertEquals(0f, player.getRightVolume(), 0f);

    // END is the shadow's state after release(), so destroying the surface must release the
    // player.
    engine.onVisibilityChanged(false);
    engine.onSurfaceDestroyed(holder);
    assertEquals(State.END, player.getState());
  }

  @Test
  public void aMissingVideoFileShowsNothingAndTheEngineLivesOn() {
    VideoLiveWallpaper service = Robolectric.buildService(VideoLiveWallpaper.class).create().get();
    String path = new File(CacheUtils.getWallpaperDir(service), "cwp.mp4").getAbsolutePath();
    // setDataSource on this path will throw FileNotFoundException, as for a missing file.
    ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> {
      // ASSERT fails the test on any call invalid in the player's state, so the later callbacks
      // prove the engine stops using a player it gave up on.
      shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
      players.add(player);
    });
    WallpaperService.Engine engine = service.onCreateEngine();

    engine.onSurfaceCreated(holder);
    // END means the engine released the player after setDataSource failed.
    assertEquals(State.END, shadowOf(players.get(0)).getState());
    engine.onVisibilityChanged(true);
    engine.onVisibilityChanged(false);
    engine.onSurfaceDestroyed(holder);
  }

  @Test
  public void cameraPreviewsWhileVisibleAndIsReleasedWhenHidden() throws Exception {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // One back-facing camera with id 0, so the engine finds a camera to open.
    ShadowCamera.addCameraInfo(0, back);
    CameraLiveWallpaper service = Robolectric.buildService(CameraLiveWallpaper.class).create().get();
    WallpaperService.Engine engine = service.onCreateEngine();
    // The field is read by name; renaming it in the engine breaks this test with
    // NoSuchFieldException.
    Field field = engine.getClass().getDeclaredField("camera");
    field.setAccessible(true);

    engine.onCreate(engine.getSurfaceHolder());
    // No surface yet, so no preview: the camera opens with the surface.
    assertNull(field.get(engine));
    engine.onSurfaceCreated(engine.getSurfaceHolder());
    engine.onVisibilityChanged(true);
    // The camera exists only once both a surface and visibility have been given.
    Camera first = (Camera) field.get(engine);
    assertTrue(shadowOf(first).isPreviewing());
    assertSame(engine.getSurfaceHolder(), shadowOf(first).getPreviewDisplay());

    // Hiding releases the camera outright, so another app can use it.
    engine.onVisibilityChanged(false);
    assertTrue(shadowOf(first).isReleased());
    engine.onVisibilityChanged(true);
    Camera second = (Camera) field.get(engine);
    // Showing again opens a fresh Camera rather than reusing the released one.
    assertNotSame(first, second);
    assertTrue(shadowOf(second).isPreviewing());

    // The camera open at destroy time must be released too.
    engine.onDestroy();
    assertTrue(shadowOf(second).isReleased());
  }

  @Test
  public void setupDialogHandsOnTheChosenModeAndCloses() {
    // setup() takes the activity through create, start and resume, giving the dialog a window to
    // attach to.
    AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    List<Boolean> modes = new ArrayList<>();
    // The callback records each mode the dialog hands on; the mute button must hand on false.
    SetupWallpaperDialog dialog = new SetupWallpaperDialog(activity, modes::add);
    dialog.show();
    // Drawn first, as a user sees it: a click before that leaves ButterKnife's debounce shut.
    shadowOf(Looper.getMainLooper()).idle();
    dialog.findViewById(R.id.setup_wp_mute).performClick();
    // Runs what the click posted, such as the dismissal, before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    // Exactly one callback, with false.
    assertEquals(Arrays.asList(false), modes);
    assertFalse(dialog.isShowing());
  }
}
