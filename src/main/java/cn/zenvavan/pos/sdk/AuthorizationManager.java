package cn.zenvavan.pos.sdk;

import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONObject;

/**
 * 用于授权
 * 
 */
public interface AuthorizationManager extends Initializer {

	/**
	 * 授权结果
	 */
	public static final int AuthorFail = 0;
	/**
	 * Codes passed to AuthorizeCallback. AuthorException (2) is also non-zero, so test against
	 * AuthorSuccess rather than treating non-zero as success.
	 */
	public static final int AuthorSuccess = 1;
	public static final int AuthorException = 2;

	/**
	 * 授权监听
	 */
	public interface AuthorizeCallback {
		/**
		 * resultCode is one of AuthorFail, AuthorSuccess or AuthorException. Register the callback
		 * through setAuthorizeCallback before calling requestAuthorize.
		 */
		public void getAuthorizeResult(int resultCode);
	}

	/**
	 * 请求授权
	 * 
	 * @param bpid
	 *            进行授权的服务类型
	 * @param sdcode
	 *            签名数据
	 * @param seqno
	 *            请求流水号
	 */
	public void requestAuthorize(String bpid, String sdcode, String seqno);
	
	/**
	 * 设置授权回调
	 * @param cb
	 */
	public void setAuthorizeCallback(AuthorizeCallback cb);
	/**
	 * 验证用户输入的授权密码是否合法
	 * 
	 * @param bpid
	 *            服务bpid
	 * @param psw
	 *            登录密码
	 *  @return true:校验通过，false:校验失败。
	 */
	public boolean checkUserInput(String bpid,String psw);

	/**
	 * 设置授权应用列表。
	 * 
	 * @param appName
	 *            设备的应用名称
	 * @param appIcon
	 *            设备的应用图标
	 * @param keyType
	 *            0:在授权界面中需要的key值为对应应用签名的md5值 1:为对应应用包名的md5值
	 * @param appKeyList
	 *            授权应用key列表
	 */
	public void setAuthorizeApplicationList(String appName, Bitmap appIcon,
			int keyType, List<String> appKeyList);

	/**
	 * 检查是否有员工工号登录.
	 * 
	 * @return true:有员工登录. false:无员工登录.
	 */
	public boolean checkStaffEnterStatus();

	/**
	 * 校验员工工号和密码是否合法.
	 * 
	 * @param bpid
	 *            对应服务的bpid
	 * @param psw
	 *            对应的密码
	 * @return true:校验通过. false:校验失败.
	 */
	public boolean checkUserInputStaffEnter(String bpid,String psw);

	/**
	 * 进入签到.签到信息通过{@link #getEnterStaffInfo()}获取.
	 * 
	 * @param bpid
	 *            服务的bpid
	 * @return true:成功进入签到. false:进入签到失败.
	 */
	public boolean startStaffEnter(String bpid);

	/**
	 * 获取员工工号登录数据.
	 * 
	 * @return 员工登录数据
	 */
	public JSONObject getEnterStaffInfo();

}
