/*
 * Single-category response with code, msg and data; without @SerializedName, Gson uses these Java
 * field names as the JSON keys.
 */
package com.evralix.vtshow.api.resp;

import com.evralix.vtshow.util.GsonProvider;
import com.evralix.vtshow.api.bean.WPCategory;

import java.io.Serializable;

public class GetCategoryResp implements Serializable {

    public int code;

    public String msg;

    public WPCategory data;

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
