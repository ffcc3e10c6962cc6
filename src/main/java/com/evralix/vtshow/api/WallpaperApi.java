/*
 * Builds the URLs for the wallpaper list, the category-filtered list and the category list, and
 * sends them through ApiClient.get. It also checks the StatConfig custom property MARKET_AUDIT,
 * parsed as JSON, against the app's channel and version name.
 */
package com.evralix.vtshow.api;

import android.util.Log;

import com.tencent.stat.StatConfig;
import com.evralix.vtshow.api.model.AuditChannel;
import com.evralix.vtshow.share.DeviceUtils;

import java.util.ArrayList;

/**
 * 壁纸接口
 */
public class WallpaperApi {

    public static void getWallpapersByCategory(int cid, int page, ResponseCallback callback) {
        // For example, cid 3 and page 2 give the path /wpwps?cat=3&page=2. Values are appended
        // without URL encoding.
        ApiClient.get(new StringBuffer("http://wallpaper.example/api")
                .append("/wpwps?")
                .append("cat=").append(cid)
                .append("&page=").append(page).toString(), callback);
    }

    public static void getWallpapersByPage(int page, ResponseCallback callback) {
        ApiClient.get(new StringBuffer("http://wallpaper.example/api")
                .append("/wpwps?")
                .append("page=").append(page).toString(), callback);
    }

    public static void getCategories(ResponseCallback callback) {
        ApiClient.get(new StringBuffer("http://wallpaper.example/api")
                .append("/wpcats").toString(), callback);
    }

    public static boolean isInAudit() {
        // 获取应用渠道商和应用的版本信息
        String channel = DeviceUtils.getChannel();
        String version = DeviceUtils.getVersionName();
        Log.i("[MockAPI]",String.format("isInAudit-%s-%s",channel,version));
        // 尝试解析渠道商配置信息
        try {
            // The literal passed as the default lists six channels, each with an empty
            // versionInAudit list. When that literal is the value parsed, no version is ever in
            // audit.
            String configStr = StatConfig.getCustomProperty("MARKET_AUDIT", "[{\n\t\"channel\": \"vivo\",\n\t\"versionInAudit\": []\n}, {\n\t\"channel\": \"oppo\",\n\t\"versionInAudit\": []\n}, {\n\t\"channel\": \"xiaomi\",\n\t\"versionInAudit\": []\n}, {\n\t\"channel\": \"huawei\",\n\t\"versionInAudit\": []\n}, {\n\t\"channel\": \"baidu\",\n\t\"versionInAudit\": []\n}, {\n\t\"channel\": \"qihoo\",\n\t\"versionInAudit\": []\n}]");
            Log.i("[MockAPI]",String.format("MTAConfig-%s",configStr));
            ArrayList<AuditChannel> configs = DeviceUtils.gson.fromJson(configStr, new com.google.gson.reflect.TypeToken<ArrayList<AuditChannel>>() {}.getType());
            for (int i = 0; i < configs.size(); i++) {
                // A version is in audit when its channel's entry lists the exact version name. Any
                // exception, such as from a null list or channel, falls through to false.
                if (configs.get(i).channel.equals(channel)) {
                    if (configs.get(i).versionInAudit.contains(version)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
