/*
 * A wallpaper category mapped from the JSON keys id, title, desc, poster and wps, where wps nests
 * its WPWallpaper entries; toString serializes it back to JSON with the shared Gson instance.
 */
package com.evralix.vtshow.api.bean;

import com.google.gson.annotations.SerializedName;
import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;
import java.util.List;

public class WPCategory implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("poster")
    public String poster;

    @SerializedName("wps")
    public List<WPWallpaper> wps;

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
