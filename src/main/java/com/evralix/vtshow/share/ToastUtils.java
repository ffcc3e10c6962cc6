/*
 * Short toast on the application context, so callers need no Activity and the toast outlives their
 * screen.
 */
package com.evralix.vtshow.share;

import android.widget.Toast;

import com.evralix.vtshow.base.BaseApplication;

public class ToastUtils {

  public static void showToast(String text) {
    Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
  }
}
