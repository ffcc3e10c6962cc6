package com.evralix.vtshow;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evralix.vtshow.home.MainActivity;
import com.evralix.vtshow.wallpaper.WallpaperPlayer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.WallpaperServer;

/**
 * The start (not a test; see README): the stand-in server, then the app and MainActivity with the
 * JVM's HTTP proxy pointed at it; once the feed has loaded, the first screen goes to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    WallpaperServer server = TestHost.startServer();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView feed = activity.findViewById(R.id.rv_wallpaper);
    long deadline = System.currentTimeMillis() + 20000;
    // The feed, then its first poster, which Glide loads in the background.
    while (System.currentTimeMillis() < deadline && (feed.getChildCount() == 0
        || ((WallpaperPlayer) feed.getChildAt(0).findViewById(R.id.wp_item_player)).thumbImageView.getDrawable() == null)) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(50);
    }
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Feed: " + feed.getAdapter().getItemCount() + " items; screenshot: target/start-screen.png");
    TestHost.stopServer(server);
  }
}
