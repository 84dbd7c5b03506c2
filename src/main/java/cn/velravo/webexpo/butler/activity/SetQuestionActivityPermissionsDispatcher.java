/*
 * Gates the album picker of SetQuestionActivity behind the storage-read and camera permissions.
 * With both held, selectPicture runs at once; otherwise the system prompt is shown. The forwarded
 * onRequestPermissionsResult then calls selectPicture only if every requested permission was
 * granted.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SetQuestionActivityPermissionsDispatcher {

    /**
     * Every other request code is ignored in the result handler, so only a result tagged with this
     * value reaches selectPicture.
     */
    private static final int REQUEST_SELECTPICTURE = 16;

    private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private SetQuestionActivityPermissionsDispatcher() {
    }

    static void selectPictureWithPermissionCheck(SetQuestionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(SetQuestionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTPICTURE:
                // If either permission is refused, nothing happens and no message is shown.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPicture();
                }
                break;
            default:
                break;
        }
    }
}
