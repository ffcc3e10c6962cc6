package com.evralix.vtshow.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a web page through the system share sheet.
 */
public class ShareHelper {

  /** The icon and scene were the share SDK's; the system sheet takes the title, text and link. */
  public static void shareWebpage(Activity activity, int iconRes, String title, String desc, String url, int scene) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, title);
    intent.putExtra(Intent.EXTRA_TEXT, desc + " " + url);
    activity.startActivity(Intent.createChooser(intent, title));
  }
}
