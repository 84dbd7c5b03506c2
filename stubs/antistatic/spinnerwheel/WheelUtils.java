// Stand-in for antistatic.spinnerwheel.WheelUtils, a helper of the third-party android-spinnerwheel
// library as the project uses it (not served): fills a wheel and selects its item, and the callback that
// the wheel popups answer.
package antistatic.spinnerwheel;

import java.util.Arrays;
import java.util.List;

public class WheelUtils {
    public interface OnWheelInfoSaveListener {
        /** Three-column pickers (date, area). */
        void onWheelInfoSave(String which, String what, String who);

        /** One-column pickers: the chosen index and its text. */
        void onWheelInfoSave(int position, String name);
    }

    public static void initWheelContent(AbstractWheel wheel, String[] content, int visibleItems, int currentIndex) {
        initWheelContent(wheel, Arrays.asList(content), visibleItems, currentIndex);
    }

    /** Shows content on the wheel with visibleItems rows and selects currentIndex (clamped to the list). */
    public static void initWheelContent(AbstractWheel wheel, List<String> content, int visibleItems, int currentIndex) {
        wheel.setVisibleItemCount(visibleItems);
        wheel.setData(content);
        wheel.setSelectedItemPosition(currentIndex, false);
        wheel.setTag(wheel.getCurrentItemPosition());
    }
}
