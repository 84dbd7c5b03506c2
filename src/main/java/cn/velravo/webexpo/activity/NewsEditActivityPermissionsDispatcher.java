/*
 * Runs selectPicture only once both the storage-read and camera permissions are held. If either is
 * missing, it asks for both with request code 7, and the activity forwards the answer here. The
 * picker then opens only when every requested permission was granted; a denial does nothing.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class NewsEditActivityPermissionsDispatcher {

  /**
   * Ties the permission request to its result; results with any other code are ignored.
   */
  private static final int REQUEST_SELECTPICTURE = 7;

  private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private NewsEditActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(@NonNull NewsEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(@NonNull NewsEditActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPicture();
      }
      break;
      default:
      break;
    }
  }
}
