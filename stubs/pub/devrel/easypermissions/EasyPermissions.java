// Small working replacement written for this app, not the original EasyPermissions library
// (whose registry release needs AndroidX): checks, requests and reports runtime permissions, showing
// the app's rationale first where the system says one is due.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

  public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
  }

  /** True when every permission is granted (always, before Android 6, where they come at install). */
  public static boolean hasPermissions(Context context, String... perms) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    for (String perm : perms) {
      if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /** Asks the system; the result comes back to the activity's onRequestPermissionsResult. */
  public static void requestPermissions(final Activity host, String rationale, final int requestCode, final String... perms) {
    boolean due = false;
    for (String perm : perms) {
      due |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }
    request(host, due, rationale, host, requestCode, perms, new Runnable() {
      @Override
      public void run() {
        ActivityCompat.requestPermissions(host, perms, requestCode);
      }
    });
  }

  /** Asks the system; the result comes back to the fragment's onRequestPermissionsResult. */
  public static void requestPermissions(final Fragment host, String rationale, final int requestCode, final String... perms) {
    boolean due = false;
    for (String perm : perms) {
      due |= host.shouldShowRequestPermissionRationale(perm);
    }
    request(host.getContext(), due, rationale, host, requestCode, perms, new Runnable() {
      @Override
      public void run() {
        host.requestPermissions(perms, requestCode);
      }
    });
  }

  /** Asks at once, or where a rationale is due shows it first: confirm asks, cancel reports the permissions denied. */
  private static void request(Context context, boolean rationaleDue, String rationale, final Object host,
      final int requestCode, final String[] perms, final Runnable ask) {
    if (!rationaleDue) {
      ask.run();
      return;
    }
    new AlertDialog.Builder(context)
        .setMessage(rationale)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ask.run();
          }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (host instanceof PermissionCallbacks) {
              ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
            }
          }
        })
        .show();
  }

  /** Splits a result into granted and denied lists and hands them to each PermissionCallbacks receiver. */
  public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
      Object... receivers) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (int i = 0; i < permissions.length; i++) {
      if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(permissions[i]);
      } else {
        denied.add(permissions[i]);
      }
    }
    for (Object receiver : receivers) {
      if (!(receiver instanceof PermissionCallbacks)) {
        continue;
      }
      PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
      if (!granted.isEmpty()) {
        callbacks.onPermissionsGranted(requestCode, granted);
      }
      if (!denied.isEmpty()) {
        callbacks.onPermissionsDenied(requestCode, denied);
      }
    }
  }
}
