/*
 * Checks how WallpaperApi builds its requests and which callback ApiClient picks for each outcome.
 * Each test points the JVM's HTTP proxy properties at a fresh MockWebServer, queues one reply,
 * starts a request, and spins the main looper until the shared outcome holds a parsed body, an
 * error hint or an exception. The last test reads the built request from onRequest and waits for
 * nothing.
 */
package com.evralix.vtshow.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evralix.vtshow.api.resp.GetCategoriesResp;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient and WallpaperApi against a MockWebServer that stands as the app's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

  private final MockWebServer server = new MockWebServer();
  /**
   * Atomic, so a value set on any thread is seen by the polling loop; null means nothing has
   * arrived yet.
   */
  private final AtomicReference<Object> outcome = new AtomicReference<>();

  /** Records what reached the callback: the parsed body, the error hint (marked when it came off the
   *  main looper) or the failure. */
  private final ResponseCallback<GetCategoriesResp> callback = new ResponseCallback<GetCategoriesResp>() {
    @Override
    public void onSuccess(Response response, GetCategoriesResp resp) {
      outcome.set(resp);
    }

    @Override
    public void onError(Response response, String hint) {
      // Hints delivered off the main looper get a prefix, so the error tests fail rather than pass
      // in that case.
      outcome.set(Looper.myLooper() == Looper.getMainLooper() ? hint : "off the main looper: " + hint);
    }

    @Override
    public void onFailure(Call call, Exception e) {
      outcome.set(e);
    }
  };

  @Before
  public void setUp() throws Exception {
    server.start();
    // OkHttp's default ProxySelector honours these properties, so every request, whatever its
    // host, reaches the mock server.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  private Object await() throws InterruptedException {
    // Up to 500 rounds of about 10 ms each, roughly five seconds, with the main looper idled each
    // round so posted callbacks run.
    for (int i = 0; i < 500 && outcome.get() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return outcome.get();
  }

  @Test
  public void categoriesAreParsedIntoTheCallbacksType() throws Exception {
    server.enqueue(new MockResponse().setBody(
        "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":3,\"title\":\"Sea\",\"wps\":[]}]}"));
    WallpaperApi.getCategories(callback);
    GetCategoriesResp resp = (GetCategoriesResp) await();
    assertEquals(200, resp.code);
    assertEquals("Sea", resp.data.get(0).title);
    // The request line carries the full URL because the client talks to a proxy, so both host and
    // path are checked.
    assertEquals("GET http://wallpaper.example/api/wpcats HTTP/1.1", server.takeRequest().getRequestLine());
  }

  @Test
  public void aNon2xxReplyIsAServerError() throws Exception {
    // "{}" is valid JSON, so expecting "Server error" shows that the 500 status outranks a
    // parseable body.
    server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
    WallpaperApi.getCategories(callback);
    assertEquals("Server error", await());
  }

  @Test
  public void aBodyThatDoesNotParseIsADataError() throws Exception {
    // MockResponse defaults to status 200, so only the unparseable body can produce this hint.
    server.enqueue(new MockResponse().setBody("<html>"));
    WallpaperApi.getCategories(callback);
    assertEquals("Data error", await());
  }

  @Test
  public void aRefusedConnectionReachesOnFailure() throws Exception {
    int closedPort;
    // Binding port 0 and then closing the socket leaves a port that most likely has no listener,
    // so the proxy connection is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    System.setProperty("http.proxyPort", String.valueOf(closedPort));
    WallpaperApi.getCategories(callback);
    assertTrue(await() instanceof java.io.IOException);
  }

  @Test
  public void wallpaperPagesAskForThePageAndCategory() {
    final AtomicReference<Request> request = new AtomicReference<>();
    ResponseCallback<GetCategoriesResp> recorder = new ResponseCallback<GetCategoriesResp>() {
      @Override
      public void onRequest(Request r) {
        request.set(r);
      }

      @Override
      public void onSuccess(Response response, GetCategoriesResp resp) {
      }

      @Override
      public void onFailure(Call call, Exception e) {
      }
    };
    WallpaperApi.getWallpapersByCategory(3, 2, recorder);
    // Asserted right after the call with no looper idling, which relies on onRequest firing before
    // the call returns.
    assertEquals("http://wallpaper.example/api/wpwps?cat=3&page=2", request.get().url().toString());
    WallpaperApi.getWallpapersByPage(5, recorder);
    assertEquals("http://wallpaper.example/api/wpwps?page=5", request.get().url().toString());
  }
}
