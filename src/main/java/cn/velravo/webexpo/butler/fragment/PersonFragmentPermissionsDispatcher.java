/*
 * Guards PersonFragment's picture selection behind storage-read and camera permissions.
 * selectPicture runs at once when both are held. Otherwise a request with code 11 is made, and the
 * fragment must forward its result to onRequestPermissionsResult.
 */
package cn.velravo.webexpo.butler.fragment;

import permissions.dispatcher.PermissionUtils;

final class PersonFragmentPermissionsDispatcher {
    private PersonFragmentPermissionsDispatcher() {
    }

    private static final int REQUEST_SELECTPICTURE = 11;

    private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    static void selectPictureWithPermissionCheck(PersonFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            target.requestPermissions(PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(PersonFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTPICTURE:
                // selectPicture runs only if verifyPermissions accepts the grant results. A
                // refusal, or any other request code, does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPicture();
                }
                break;
            default:
                break;
        }
    }
}
