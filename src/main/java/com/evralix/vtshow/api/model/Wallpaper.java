/*
 * Wallpaper item that Gson maps from id, title and poster. An absent id stays 0, and toString
 * renders the object as JSON via GsonProvider.
 */
package com.evralix.vtshow.api.model;

import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;

public class Wallpaper implements Serializable {

    @com.google.gson.annotations.SerializedName("id")
    public int id;

    @com.google.gson.annotations.SerializedName("title")
    public String title;

    @com.google.gson.annotations.SerializedName("poster")
    public String poster;

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
