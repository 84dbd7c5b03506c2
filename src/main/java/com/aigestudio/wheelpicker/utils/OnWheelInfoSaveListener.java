/*
 * Callback for wheel results: three strings for date or area, or index and name.
 */
package com.aigestudio.wheelpicker.utils;

public interface  OnWheelInfoSaveListener{

    void onWheelInfoSave(String which, String what, String who);//日期、地区 回调

    void onWheelInfoSave(int position,String name);//单级picker回调
}
