/*
 * Runtime permission gate for BusinessCardActivity.selectPicture. It runs the picker at once when
 * storage and camera access are already granted; otherwise it requests both and runs the picker
 * from the permission result only if every permission was granted.
 */
package cn.velravo.webexpo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BusinessCardActivityPermissionsDispatcher {
    /**
     * Used to recognise this dispatcher's reply in onRequestPermissionsResult; other request codes
     * are ignored.
     */
    private static final int REQUEST_SELECTPICTURE = 3;
    private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    private BusinessCardActivityPermissionsDispatcher() {
    }

    static void selectPictureWithPermissionCheck(BusinessCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(BusinessCardActivity target, int requestCode, int[] grantResults) {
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
