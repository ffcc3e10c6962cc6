package com.evralix.vtshow.api.model;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {

  private int page;

  private int total;

  public int getPage() {
    return page;
  }

  public int getTotal() {
    return total;
  }
}
