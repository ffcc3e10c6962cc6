package com.evralix.vtshow.api.model;

import com.evralix.vtshow.share.GsonHolder;

import java.io.Serializable;

/**
 * Public mutable fields; a missing id stays 0 and missing strings stay null.
 */
public class Wallpaper implements Serializable {

    @com.google.gson.a.c_2(a = "id")
    public int id;

    @com.google.gson.a.c_2(a = "title")
    public String title;

    @com.google.gson.a.c_2(a = "poster")
    public String poster;

    @Override
    public String toString() {
        return GsonHolder.getGson().a(this);
    }
}
