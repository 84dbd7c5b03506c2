/*
 * Gates picture selection for SetPosterActivity behind both the storage-read and camera
 * permissions. When both are held, selectPicture runs at once; otherwise the system prompt is
 * shown. onRequestPermissionsResult, which the activity must forward to, then calls selectPicture
 * only if every requested permission was granted.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SetPosterActivityPermissionsDispatcher {

    /**
     * The result handler ignores every other request code, so only a result tagged with this value
     * continues the flow.
     */
    private static final int REQUEST_SELECTPICTURE = 15;

    private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private SetPosterActivityPermissionsDispatcher() {
    }

    static void selectPictureWithPermissionCheck(SetPosterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(SetPosterActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTPICTURE:
                // If either permission is refused, the flow ends with no callback and no message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPicture();
                }
                break;
            default:
                break;
        }
    }
}
