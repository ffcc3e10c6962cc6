package com.evralix.vtshow.util;

import com.google.gson.Gson;

/**
 * The one Gson the app shares.
 */
public class GsonProvider {

  private static final Gson GSON = new Gson();

  public static Gson getInstance() {
    return GSON;
  }
}
