/*
 * Gates selectFromAlbum on the storage-read and camera permissions. It runs the method at once
 * when both are held, and otherwise requests them under code 6. When the activity forwards the
 * result, it runs the method only if every permission was granted. A denial, or any other request
 * code, does nothing.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditExhibitorActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTFROMALBUM = 6;

  private static final String[] PERMISSION_SELECTFROMALBUM = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private EditExhibitorActivityPermissionsDispatcher() {
  }

  static void selectFromAlbumWithPermissionCheck(EditExhibitorActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTFROMALBUM)) {
      target.selectFromAlbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTFROMALBUM, REQUEST_SELECTFROMALBUM);
    }
  }

  static void onRequestPermissionsResult(EditExhibitorActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTFROMALBUM:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectFromAlbum();
      }
      break;
      default:
      break;
    }
  }
}
