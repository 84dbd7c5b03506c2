/*
 * Calls selectPicture on a SetAdvertiseActivity only while both the storage-read and camera
 * permissions are held, and asks for them first when they are not. The activity has to forward
 * onRequestPermissionsResult here. When either permission is denied, nothing happens.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SetAdvertiseActivityPermissionsDispatcher {
  /**
   * This code ties the permission answer back to the selectPicture request; any other code falls
   * through and is ignored.
   */
  private static final int REQUEST_SELECTPICTURE = 14;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private SetAdvertiseActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(SetAdvertiseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(SetAdvertiseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
        // Proceeds only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
        }
        break;
      default:
        break;
    }
  }
}
