package com.evralix.vtshow.api.model;

import com.evralix.vtshow.share.GsonHolder;

import java.io.Serializable;
import java.util.List;

public class ListResult implements Serializable {

  @com.google.gson.a.c_2(a = "rows")
  public List<Video> rows;

  @Override
  public String toString() {
    // Output depends on the settings of the shared GsonHolder instance.
    return GsonHolder.getGson().a(this);
  }
}
