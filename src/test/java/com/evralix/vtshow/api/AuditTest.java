/*
 * Checks the audit switch and the weighted ad pick under Robolectric. WallpaperApi.isInAudit reads
 * a JSON list from the MARKET_AUDIT system property. AuditChecker answers from the INSTALL_CHANNEL
 * meta-data. DeviceUtils.getWeightedRandom picks a key from parsed PageInfo entries. tearDown
 * clears the property so that each test starts with no audit list.
 */
package com.evralix.vtshow.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.evralix.vtshow.api.model.PageInfo;
import com.evralix.vtshow.share.DeviceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audit rules, read from the install channel and version, and the weighted ad choice. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {

  @After
  public void tearDown() {
    System.clearProperty("MARKET_AUDIT");
  }

  private static void setChannel(String channel) {
    Context context = RuntimeEnvironment.getApplication();
    // Writes straight into the package's mutable meta-data bundle, so the checker sees the new
    // channel without the app being rebuilt.
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
        .applicationInfo.metaData.putString("INSTALL_CHANNEL", channel);
  }

  @Test
  public void inAuditOnlyForTheListedChannelAndVersion() {
    // With no MARKET_AUDIT property there is no audit list, so the app is not in audit.
    assertFalse(WallpaperApi.isInAudit());
    System.setProperty("MARKET_AUDIT", "[{\"channel\":\"xiaomi\",\"versionInAudit\":[\"1.0\"]}]");
    assertTrue(WallpaperApi.isInAudit());
    // Channel and version must match in the same entry. Here xiaomi is listed only for 0.9 and 1.0
    // only for vivo, so neither entry matches.
    System.setProperty("MARKET_AUDIT", "[{\"channel\":\"xiaomi\",\"versionInAudit\":[\"0.9\"]},"
        + "{\"channel\":\"vivo\",\"versionInAudit\":[\"1.0\"]}]");
    assertFalse(WallpaperApi.isInAudit());
  }

  @Test
  public void auditCheckerHoldsOnlyTheHuaweiChannelWithoutConfig() {
    assertFalse(AuditChecker.getInstance().isVersionInAudit());
    setChannel("huawei");
    assertTrue(AuditChecker.getInstance().isVersionInAudit());
  }

  @Test
  public void weightedChoiceReadsKeysAndWeights() {
    // Key 1 has weight 0 and key 7 has weight 3, so the total is 3 and every draw lands on key 7.
    // Twenty draws guard against a lucky pass with the real Random.
    List<PageInfo> weights = DeviceUtils.gson.fromJson("[{\"key\":1,\"weight\":0},{\"key\":7,\"weight\":3}]",
        new TypeToken<List<PageInfo>>() {}.getType());
    for (int i = 0; i < 20; i++) {
      assertEquals(7, DeviceUtils.getWeightedRandom(weights));
    }
  }
}
