/*
 * Runs ProfileActivity.selectPicture only once storage-read and camera permissions are held. If
 * they are missing it asks for them with code 12, and onRequestPermissionsResult calls
 * selectPicture only when every permission was granted. Any other request code is ignored.
 */
package cn.velravo.webexpo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ProfileActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 12;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private ProfileActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(ProfileActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    }
    else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(ProfileActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
      // verifyPermissions must pass for all results; if any one is denied, no picture is picked.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
      }
      break;
      default:
      break;
    }
  }
}
