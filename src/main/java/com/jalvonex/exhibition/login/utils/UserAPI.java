/*
 * Gives other modules one place to store and query the current user. The profile object is saved
 * to and read from a file named user plus the stored UserId value, while login state is a separate
 * appuid key where -1 means nobody is logged in. Both login checks rest on getAppUid, and
 * getPersonCode derives a person code by offsetting a register number.
 */
package com.jalvonex.exhibition.login.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.common.utils.IOnAlertButtonClickedListener;
import com.jalvonex.common.utils.MAlertDialogUtil;
import com.jalvonex.common.utils.MFileUtil;
import com.jalvonex.common.utils.MResUtil;
import com.jalvonex.exhibition.login.UserInfoBean;

import common.exhibition.R;

/**
 * 描述：用户工具，多个模块需要使用用户信息的中间类
 */
public class UserAPI {
	/** 中应用登入后跳转意图Filter */
	public static final String ACTION_LOGIN = "com.jalvonex.exhibition.login.ACTION_LOGIN";
	/** 中应用登入后跳转CATEGORY */
	public static final String CATEGORY_ZHUCEBAO = "android.intent.category.ZHUCEBAO";
	/** 中应用登入后跳转CATEGORY */
	public static final String CATEGORY_ZHIHUI = "android.intent.category.ZHIHUI";
	/** 中应用登入后跳转CATEGORY */
	public static final String CATEGORY_JJIEDAIBAO = "android.intent.category.JIEDAIBAO";

	/** 保存用户信息 */
	public static void saveUser(UserInfoBean user) {
		Log.d("devtag", "saveUser:user" + MDataAccess.getStringValueByKey("ExpoId"));
		// The file name depends on UserId at the moment of the call, so UserId must already be
		// stored and unchanged for getUser to find the same file.
		MFileUtil.saveObject(user, "user" + MDataAccess.getStringValueByKey("UserId"));
	}

	/** 获取用户信息 */
	public static UserInfoBean getUser() {
		Log.d("devtag", "getUser:user" + MDataAccess.getStringValueByKey("ExpoId"));
		return (UserInfoBean) MFileUtil.readObject("user" + MDataAccess.getStringValueByKey("UserId"));
	}

	/** 获取登录信息，如果返回-1 则未登录，其他为已登录 */
	public static String getAppUid() {
		// Falls back to -1 when the key was never saved, which every login check below treats as
		// logged out.
		return MDataAccess.getStringValueByKey("appuid", "-1");
	}

	/** 保存登录信息，当用户登录成功后调用 */
	public static void saveAppUid(String appuid) {
		MDataAccess.saveValueByKey("appuid", appuid);
	}

	/** 判断是否已经登陆 ，如果未登录，有确认对话框 */
	public static boolean isHasLogin(final Activity act, final Intent intent) {
		if (getAppUid().equals("-1")) {
			MAlertDialogUtil.openDialog(act, MResUtil.getString(R.string.prompt),
					MResUtil.getString(R.string.error_not_login), new IOnAlertButtonClickedListener() {
						@Override
						public void onSureClick() {
							// The intent is started with request code 34952, so its result comes
							// back to act's onActivityResult under that code.
							act.startActivityForResult(intent, 34952);
						}

						@Override
						public void onCancelClick() {

						}
					});
			// Returns false at once; the dialog and any navigation happen later, only when the
			// user clicks.
			return false;
		} else {
			return true;
		}

	}

	/** 判断是否已经登陆 */
	public static boolean isHasLoginWithoutDialog() {
		if (getAppUid().equals("-1")) {
			return false;
		} else {
			return true;
		}
	}

	/** 转化人码 */
	public static String getPersonCode(String strRegisterId) {
		int registerId = 0;
		String result = "";
		try {
			// Adds 10000000, e.g. 123 becomes 10000123; null or non-numeric input throws inside
			// the try and leaves the empty string, and values near Integer.MAX_VALUE wrap to
			// negative.
			registerId = Integer.parseInt(strRegisterId) + 10000000;
			result = String.valueOf(registerId);
		} catch (Exception e) {
		}
		return result;
	}
}
