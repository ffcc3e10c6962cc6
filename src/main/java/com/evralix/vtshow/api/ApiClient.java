package com.evralix.vtshow.api;

import android.os.Handler;
import android.os.Looper;

import b.aa;
import b.f;
import b.v;
import b.y;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求封装
 */
public class ApiClient {
  private static v httpClient;
  private static com.google.gson.e gson;
  private static Handler mainHandler;

  /**
   * Must run before get or enqueue; until then httpClient is null.
   */
  public static void init() {
    httpClient = new v().y()
        .a(2, TimeUnit.SECONDS)
        .b(15, TimeUnit.SECONDS)
        .a();
    mainHandler = new Handler(Looper.getMainLooper());
    gson = new com.google.gson.e();
  }

  private static void enqueue(y request, final ResponseCallback callback) {
    if (callback != null) {
      // Runs on the caller's thread before the request is queued.
      callback.onRequest(request);
    }
    httpClient.a(request).a(new f() {
      @Override
      public void a(b.e call, final aa response) {
        // With no callback the request is still sent and its result dropped.
        if (callback == null) {
          return;
        }
        // The body is read and converted to callback.type; any exception there yields "Data
        // error".
        if (response.c()) {
          try {
            final String json = response.f().e();
            final Object obj = gson.a(json, callback.type);
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                callback.onSuccess(response, obj);
              }
            });
          } catch (Exception e) {
            callback.onError(response, "Data error");
          }
        } else {
          // The other outcomes are posted to the main looper before reaching the callback.
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onError(response, "Server error");
            }
          });
        }
      }

      @Override
      public void a(final b.e call, final IOException exception) {
        if (callback == null) {
          return;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onFailure(call, exception);
          }
        });
      }
    });
  }

  public static void get(String url, ResponseCallback callback) {
    y request = new y.a_2()
        .a(url)
        .a()
        .c();
    enqueue(request, callback);
  }
}
