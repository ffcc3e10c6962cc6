/*
 * Wraps a shared OkHttpClient for asynchronous GET requests whose JSON bodies Gson turns into each
 * callback's resolved type. init must run before get, because enqueue uses the static client, Gson
 * and main-thread handler that init creates. Network work and parsing run on OkHttp's threads.
 * Every callback method except onRequest is posted to the main looper.
 */
package com.evralix.vtshow.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求封装
 */
public class ApiClient {
  private static OkHttpClient httpClient;
  private static com.google.gson.Gson gson;
  private static Handler mainHandler;

  public static void init() {
    // Connecting may take at most 2 seconds and each read at most 15. Exceeding either ends in
    // onFailure.
    httpClient = new OkHttpClient().newBuilder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build();
    mainHandler = new Handler(Looper.getMainLooper());
    gson = new com.google.gson.Gson();
  }

  private static void enqueue(Request request, final ResponseCallback callback) {
    if (callback != null) {
      // Runs synchronously on the caller's thread, before the call is queued.
      callback.onRequest(request);
    }
    httpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onResponse(Call call, final Response response) {
        if (callback == null) {
          return;
        }
        // The body is read and converted to callback.type; any exception there yields "Data
        // error". Every outcome reaches the callback on the main looper.
        if (response.isSuccessful()) {
          try {
            // string() reads the whole body into memory and closes it, so parsing happens here,
            // off the main thread.
            final String json = response.body().string();
            final Object obj = gson.fromJson(json, callback.type);
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                callback.onSuccess(response, obj);
              }
            });
          } catch (Exception e) {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                callback.onError(response, "Data error");
              }
            });
          }
        } else {
          // The unread body is closed, which frees the connection.
          response.close();
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onError(response, "Server error");
            }
          });
        }
      }

      @Override
      public void onFailure(final Call call, final IOException exception) {
        if (callback == null) {
          return;
        }
        // Covers cancellation, timeouts and connection errors, none of which reach onResponse.
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onFailure(call, exception);
          }
        });
      }
    });
  }

  /**
   * No headers are added. An invalid URL makes the Request builder throw on the caller's thread.
   */
  public static void get(String url, ResponseCallback callback) {
    Request request = new Request.Builder()
        .url(url)
        .get()
        .build();
    enqueue(request, callback);
  }
}
