package com.evralix.vtshow.api.model;

import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;
import java.util.List;

public class ListResult implements Serializable {

  @com.google.gson.annotations.SerializedName("rows")
  public List<Video> rows;

  @Override
  public String toString() {
    // Output depends on the settings of the shared GsonProvider instance.
    return GsonProvider.getInstance().toJson(this);
  }
}
