/*
 * Callback for the OK and Cancel buttons of MAlertDialogUtil's dialog.
 */
package com.jalvonex.common.utils;

public interface IOnAlertButtonClickedListener {
    void onSureClick();

    void onCancelClick();
}
