package com.evralix.vtshow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.WallpaperServer;

/** What the screen tests share: the parts Android and the network play on a device. */
public final class TestHost {

  /** The stand-in server, reached as the app's HTTP proxy. */
  public static WallpaperServer startServer() throws IOException {
    WallpaperServer server = WallpaperServer.start(0);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.port()));
    return server;
  }

  public static void stopServer(WallpaperServer server) {
    server.stop();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    System.clearProperty("MARKET_AUDIT");
  }

  /** The disk has room, and FileDownloader's bindService reaches its service, as on a device. */
  public static void bindDownloader() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowStatFs.registerStats("/", 100, 100, 100);
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, FileDownloadService.SeparateProcessService.class),
        Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    // One JVM plays both processes: the service took the app side's message receiver; give it back.
    MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
  }

  /** Runs the main looper until done holds, for up to 20 seconds. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    boolean ok;
    for (long end = System.currentTimeMillis() + 20000; !(ok = done.getAsBoolean()) && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
    assertTrue(ok);
  }
}
