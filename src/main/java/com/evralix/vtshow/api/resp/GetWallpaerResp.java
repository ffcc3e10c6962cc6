/*
 * Response envelope with a code, a msg and a paged wallpaper list in data; unlike the other
 * responses it has no JSON toString.
 */
package com.evralix.vtshow.api.resp;

import com.google.gson.annotations.SerializedName;
import com.evralix.vtshow.api.bean.PageWPWallpaper;

import java.io.Serializable;

public class GetWallpaerResp implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public PageWPWallpaper data;
}
