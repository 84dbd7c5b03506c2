/*
 * Puts the picture picker of PublishEventActivity behind storage read and camera permissions. When
 * both are held, the picker opens at once; otherwise they are requested under code 13. The
 * activity forwards the answer here.
 */
package cn.velravo.webexpo.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishEventActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 13;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

  private PublishEventActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(PublishEventActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(PublishEventActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
        // The picker opens only when every requested permission was granted. A denial does nothing
        // further, so the picture must be tapped again.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
        }
        break;
      default:
        break;
    }
  }
}
