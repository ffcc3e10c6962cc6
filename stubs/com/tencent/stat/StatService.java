/* Stand-in for the analytics SDK's StatService: not the real SDK; events are only logged. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public final class StatService {

  private StatService() {
  }

  public static void trackCustomEvent(Context context, String eventId) {
    Log.d("StatService", "event " + eventId);
  }
}
