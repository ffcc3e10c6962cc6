/*
 * Global configuration holding the audit JSON key as a list of strings; toString renders it as
 * JSON through GsonProvider.
 */
package com.evralix.vtshow.api.resp;

import com.google.gson.annotations.SerializedName;
import com.evralix.vtshow.util.GsonProvider;

import java.io.Serializable;
import java.util.List;

public class GlobalConfig implements Serializable {

    @SerializedName("audit")
    public List<String> audit;

    @Override
    public String toString() {
        return GsonProvider.getInstance().toJson(this);
    }
}
