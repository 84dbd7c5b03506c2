/*
 * Opens a BottomPopupWindow with the tips and one blue entry, "呼叫 " plus the number. Picking that
 * entry passes the activity and number to Utility.callPhone.
 */
package android.pattern.widget;

import android.app.Activity;
import android.pattern.util.Utility;
import android.view.View;

/** A bottom sheet that asks (the tips) before dialling the phone number. */
public class PhoneCallBottomPopupWindow {

    public void popUpFromBottom(final Activity activity, View root, final String phone, String tips) {
        new BottomPopupWindow().popUpFromBottom(activity, root, tips, new String[]{"呼叫 " + phone},
                android.R.color.holo_blue_dark, new BottomPopupWindow.OnBottomPopupWindowItemClickedListener() {
                    @Override
                    public void OnBottomPopupWindowItemClicked(int position) {
                        Utility.callPhone(activity, phone);
                    }
                });
    }
}
