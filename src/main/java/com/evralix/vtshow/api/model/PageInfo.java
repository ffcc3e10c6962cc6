/*
 * Gson-populated paging data read from the JSON keys key and weight. The fields are private and
 * have only getters, so only deserialization sets them.
 */
package com.evralix.vtshow.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {

  @SerializedName("key")
  private int page;

  @SerializedName("weight")
  private int total;

  public int getPage() {
    return page;
  }

  public int getTotal() {
    return total;
  }
}
