package com.evralix.vtshow.response;

import com.evralix.vtshow.api.model.ListResult;

/**
 * A page of wallpapers from /wpwps: the status code and the rows in data.
 */
public class ItemResponse {

  public int code;

  public ListResult data;
}
