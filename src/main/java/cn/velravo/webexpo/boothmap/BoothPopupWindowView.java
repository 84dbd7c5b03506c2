package cn.velravo.webexpo.boothmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.R;

/**
 * Building an instance immediately shows a focusable popup at a given screen point, containing the
 * title followed by "展馆" (hall) and an image. Taps on the image are forwarded to the listener
 * registered with setImageOnclickListen. That listener must be set before the user taps the image,
 * because the click handler calls it without a null check.
 */
public class BoothPopupWindowView {
    Activity activity;
    TextView tv;
    ImageView image;
    ArrayAdapter<String> adapter;
    /**
     * The popup is sized to these values, wrapping its content, when the constructor runs.
     */
    int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    popUpImageOnClickListener pOIO;

    public BoothPopupWindowView(Activity activity, Point point, String title) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.popup_layout, null, false);
        image = (ImageView) view.findViewById(R.id.popup_image);
        tv = (TextView) view.findViewById(R.id.popup_tv);
        // The text "展馆" (hall) is appended to the title passed in by the caller.
        tv.setText(title + "展馆");
        // 创建PopupWindow对象
        PopupWindow pop = new PopupWindow(activity);
        pop.setContentView(view);
        pop.setWidth(popupWidth);
        pop.setHeight(popupHeight);
        pop.setFocusable(true);
        // The location drawable becomes the popup's background behind the inflated content.
        pop.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.location));

        // 在View上显示
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, point.x, point.y);
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // pOIO is read at click time, so a listener set after construction still receives
                // the tap.
                pOIO.imageOnClick();
            }
        });
    }

    public void setImageOnclickListen(popUpImageOnClickListener lis) {
        pOIO = lis;
    }

    public interface popUpImageOnClickListener {
        void imageOnClick();
    }
}
