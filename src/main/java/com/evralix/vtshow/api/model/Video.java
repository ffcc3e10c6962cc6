package com.evralix.vtshow.api.model;

import com.evralix.vtshow.share.GsonHolder;

import java.io.Serializable;

/**
 * Any field, including url, may be null when absent from the data.
 */
public class Video implements Serializable {

  @com.google.gson.a.c_2(a = "title")
  public String title;

  @com.google.gson.a.c_2(a = "poster")
  public String poster;

  @com.google.gson.a.c_2(a = "url")
  public String url;

  @Override
  public String toString() {
    return GsonHolder.getGson().a(this);
  }
}
