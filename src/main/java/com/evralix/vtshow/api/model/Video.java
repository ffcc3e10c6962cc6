/*
 * Video item that Gson reads from the title, poster and url keys. toString serializes it back to
 * JSON through the shared GsonProvider instance.
 */
package com.evralix.vtshow.api.model;

import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;

public class Video implements Serializable {

  @com.google.gson.annotations.SerializedName("title")
  public String title;

  @com.google.gson.annotations.SerializedName("poster")
  public String poster;

  @com.google.gson.annotations.SerializedName("url")
  public String url;

  @Override
  public String toString() {
    return GsonProvider.getInstance().toJson(this);
  }
}
