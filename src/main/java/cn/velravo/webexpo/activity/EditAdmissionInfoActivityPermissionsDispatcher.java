/*
 * Gates EditAdmissionInfoActivity.selectPicture behind READ_EXTERNAL_STORAGE and CAMERA. If both
 * are already held it calls straight through; otherwise it requests them, and
 * onRequestPermissionsResult calls selectPicture once the result comes back.
 */
package cn.velravo.webexpo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditAdmissionInfoActivityPermissionsDispatcher {
  /**
   * Must be the same code in the request and in the result switch below.
   */
  private static final int REQUEST_SELECTPICTURE = 5;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private EditAdmissionInfoActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(EditAdmissionInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(EditAdmissionInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
      // selectPicture runs only if every requested permission was granted; a denial does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
        }
        break;
      default:
        break;
    }
  }
}
