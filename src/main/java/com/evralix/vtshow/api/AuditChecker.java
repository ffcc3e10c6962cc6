/*
 * Lazily created singleton that decides whether the running build counts as under review.
 */
package com.evralix.vtshow.api;

import com.evralix.vtshow.api.resp.GlobalConfig;
import com.evralix.vtshow.share.DeviceUtils;

/**
 * 审核检查器
 */
public class AuditChecker {

  private static final String TAG = "AuditChecker";

  private static AuditChecker instance;

  private GlobalConfig config;

  private AuditChecker() {
  }

  public static AuditChecker getInstance() {
    if (instance == null) {
      instance = new AuditChecker();
    }
    return instance;
  }

  /**
   * Only the huawei channel can be in audit. Its key joins the channel and the version code, e.g.
   * huawei-12. A null config counts as in audit.
   */
  public boolean isVersionInAudit() {
    if ("huawei".equals(DeviceUtils.getChannel())) {
      StringBuffer key = new StringBuffer(DeviceUtils.getChannel())
          .append("-")
          .append(DeviceUtils.getVersionCode());
      return config == null || config.audit.contains(key.toString());
    }
    return false;
  }
}
