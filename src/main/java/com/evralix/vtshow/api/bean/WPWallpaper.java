/*
 * One wallpaper item mapped from JSON with id, text fields, poster and url; free stays false when
 * the key is absent, since Gson leaves a missing primitive at its default.
 */
package com.evralix.vtshow.api.bean;

import com.google.gson.annotations.SerializedName;
import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;

public class WPWallpaper implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("desc")
    public String desc;

    @SerializedName("title")
    public String title;

    @SerializedName("poster")
    public String poster;

    @SerializedName("url")
    public String url;

    @SerializedName("free")
    public boolean free;   // 是否免费播放

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
