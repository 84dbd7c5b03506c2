// Stand-in for com.jzxiang.pickerview.config.PickerConfig of the third-party TimePickerDialog library (not
// served): the settings a TimePickerDialog.Builder collects. Times are in milliseconds; 0 means "not set".
package com.jzxiang.pickerview.config;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class PickerConfig {
    public Type mType = Type.ALL;
    public int mThemeColor = 0xFFE60012;
    public String mCancelString = "取消";
    public String mSureString = "确定";
    public String mTitleString = "";
    public boolean cyclic = true;
    public long mMinMillseconds;
    public long mMaxMillseconds;
    public long mCurrentMillseconds;
    public int mWheelTVNormalColor = 0xFF999999;
    public int mWheelTVSelectorColor = 0xFF404040;
    /** In sp. */
    public int mWheelTVSize = 12;
    public OnDateSetListener mCallBack;
}
