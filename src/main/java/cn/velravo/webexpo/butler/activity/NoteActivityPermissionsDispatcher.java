/*
 * Gates NoteActivity.selectPicture behind the storage-read and camera permissions. It runs
 * selectPicture at once when both are held, and otherwise requests them under code 8. When the
 * answer comes back, it runs selectPicture only if every result is a grant; a denial or any other
 * request code does nothing.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NoteActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 8;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private NoteActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(NoteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(NoteActivity target, int requestCode, int[] grantResults) {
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
