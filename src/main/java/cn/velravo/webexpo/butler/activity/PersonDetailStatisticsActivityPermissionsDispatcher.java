/*
 * Makes selectPicture depend on the storage-read and camera permissions. When both are already
 * held, selectPicture runs at once. Otherwise it asks the system, and the activity must pass the
 * result on to onRequestPermissionsResult, which runs selectPicture only if every permission was
 * granted.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonDetailStatisticsActivityPermissionsDispatcher {
  /**
   * Links the permission request to its result; results with other request codes are ignored.
   */
  private static final int REQUEST_SELECTPICTURE = 10;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private PersonDetailStatisticsActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(PersonDetailStatisticsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(PersonDetailStatisticsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
      // If any permission is denied, nothing happens and the picture is not selected.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPicture();
      }
        break;
      default:
        break;
    }
  }
}
