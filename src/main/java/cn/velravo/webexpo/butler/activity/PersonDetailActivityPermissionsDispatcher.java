/*
 * Guards PersonDetailActivity.selectPicture behind the storage-read and camera permissions. If
 * both are already granted, it is called at once; otherwise they are requested under code 9. The
 * activity's permission callback must forward here so that the picture is picked only when the
 * grant results pass the check.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonDetailActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 9;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private PersonDetailActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(PersonDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(PersonDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      // Other request codes are ignored, and a denial simply leaves the picture unselected.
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
