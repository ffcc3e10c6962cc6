/*
 * Response envelope for a category list, with a numeric code, a msg string and a data list of
 * WPCategory, each under an explicit JSON key; toString prints it as JSON.
 */
package com.evralix.vtshow.api.resp;

import com.google.gson.annotations.SerializedName;
import com.evralix.vtshow.util.GsonProvider;
import com.evralix.vtshow.api.bean.WPCategory;

import java.io.Serializable;
import java.util.List;

public class GetCategoriesResp implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public List<WPCategory> data;

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
