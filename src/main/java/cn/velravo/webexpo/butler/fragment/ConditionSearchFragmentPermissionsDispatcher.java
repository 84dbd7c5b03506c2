/*
 * Runs ConditionSearchFragment.selectPicture only when READ_EXTERNAL_STORAGE and CAMERA are both
 * held. Otherwise it asks for them under request code 4 and runs it from the result only if every
 * permission was granted.
 */
package cn.velravo.webexpo.butler.fragment;

import permissions.dispatcher.PermissionUtils;

final class ConditionSearchFragmentPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 4;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private ConditionSearchFragmentPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(ConditionSearchFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      target.requestPermissions(PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  /**
   * Any other request code, or any denied permission, ends here silently and the picker never
   * opens.
   */
  static void onRequestPermissionsResult(ConditionSearchFragment target, int requestCode, int[] grantResults) {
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
