/*
 * Runs selectPicture at once when storage read and camera permissions are already held. Otherwise
 * it requests them and runs selectPicture after every requested permission is granted.
 */
package cn.velravo.webexpo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ApplySpeakerActivityPermissionsDispatcher {
  /**
   * Tags the request so the result handler can tell it apart; any other code is ignored there.
   */
  private static final int REQUEST_SELECTPICTURE = 2;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private ApplySpeakerActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(ApplySpeakerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(ApplySpeakerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
        // If either permission is denied, nothing further happens.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
        }
        break;
      default:
        break;
    }
  }
}
