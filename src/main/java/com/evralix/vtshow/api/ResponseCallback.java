/*
 * Base for request callbacks that captures its type argument at construction, so ApiClient can
 * parse a body into T. Subclasses must implement onSuccess and onFailure.
 */
package com.evralix.vtshow.api;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 结果回调
 */
public abstract class ResponseCallback<T> {

  public Type type;

  public ResponseCallback() {
    type = resolveType(getClass());
  }

  /**
   * Requires a subclass that names the type directly. For example, new
   * ResponseCallback<ListResult>(){} yields ListResult, while a raw subclass throws.
   */
  static Type resolveType(Class<?> clz) {
    Type type = clz.getGenericSuperclass();
    if (type instanceof Class<?>) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterizedType = (ParameterizedType) type;
    return com.google.gson.internal.$Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
  }

  public void onRequest(Request request) {
  }

  public abstract void onSuccess(Response response, T t);

  public void onError(Response response, String hint) {
  }

  public abstract void onFailure(Call call, Exception e);
}
