/* Stand-in for the analytics SDK's TCAgent: not the real SDK; events are only logged. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {

  private TCAgent() {
  }

  public static void onEvent(Context context, String eventId) {
    Log.d("TCAgent", "event " + eventId);
  }
}
