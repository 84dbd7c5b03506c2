/*
 * Requires storage-read and camera permissions before picture selection:
 * selectPictureWithPermissionCheck calls selectPicture at once when both are held, otherwise asks
 * the fragment to request them, and onRequestPermissionsResult then calls selectPicture only if
 * every result is a grant.
 */
package cn.velravo.webexpo.butler.fragment;

import permissions.dispatcher.PermissionUtils;

final class AdvancedSearchFragmentPermissionsDispatcher {


    private AdvancedSearchFragmentPermissionsDispatcher() {
    }

    /**
     * Request code linking the request to its callback; results with any other code are ignored.
     */
    private static final int REQUEST_SELECTPICTURE = 1;

    private static final String[] PERMISSION_SELECTPICTURE = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    static void selectPictureWithPermissionCheck(AdvancedSearchFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            target.requestPermissions(PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(AdvancedSearchFragment target, int requestCode, int[] grantResults) {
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
