/*
 * Gates selectFromAlbum behind the storage-read and camera permissions. If both are already held,
 * it calls the activity at once. Otherwise it requests them with request code 0 and waits for
 * AddProductActivity to forward the answer.
 */
package cn.velravo.webexpo.assistant.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddProductActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SELECTFROMALBUM = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final int REQUEST_SELECTFROMALBUM = 0;

    private AddProductActivityPermissionsDispatcher() {
    }

    static void selectFromAlbumWithPermissionCheck(AddProductActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTFROMALBUM)) {
            target.selectFromAlbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTFROMALBUM, REQUEST_SELECTFROMALBUM);
        }
    }

    static void onRequestPermissionsResult(AddProductActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTFROMALBUM:
                // verifyPermissions must report every requested permission granted. A denial does
                // nothing, and any other request code is ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectFromAlbum();
                }
                break;
            default:
                break;
        }
    }
}
