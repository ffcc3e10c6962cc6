/*
 * A page of wallpapers read from JSON, made of a count and a list of rows; toString renders it
 * back to JSON through the shared Gson instance.
 */
package com.evralix.vtshow.api.bean;

import com.google.gson.annotations.SerializedName;
import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;
import java.util.List;

public class PageWPWallpaper implements Serializable {

    @SerializedName("count")
    public int count;

    @SerializedName("rows")
    public List<WPWallpaper> rows;

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
