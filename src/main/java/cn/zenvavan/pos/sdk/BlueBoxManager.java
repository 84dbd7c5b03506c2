package cn.zenvavan.pos.sdk;

import android.os.RemoteException;

import cn.zenvavan.service.bluetoothbox.IInitConnectCallback;

/**
 * 蓝牙钱箱的控制接口
 * 
 */
public interface BlueBoxManager {

	/**
	 * Negative failure codes shared by sendValue and open. Success from both is 1, not 0.
	 */
	public final static int BLUETOOTH_CLOSE = -1;

	public final static int BLUETOOTH_DISCONNECT = -2;

	public final static int BLUETOOTH_SEND_FAIL = -3;

	/**
	 * Default callback that does nothing. Subclass it and override onInitResult to see the init
	 * state, which may arrive on a binder thread.
	 */
	class InitConnectCallback extends IInitConnectCallback.Stub {
		@Override
		public void onInitResult(int state, String errStr)
				throws RemoteException {

		}
	}

	/**
	 * 向蓝牙模块发送数据。
	 * 
	 * @param str
	 *            需要发送的字符串。
	 * @return 1 发送成功 -1 蓝牙关闭 -2 蓝牙未连接 -3 发送失败
	 */
	public int sendValue(String str); // 直接给服务发送数据

	/**
	 * 调用open方法后和蓝牙服务连接成功后，返回要发送过来的初始化标志。主要看第一个字节是否等于 #（0x23）
	 * 流程如下。1、打开后，如果第一个字节的值为#表示开启成功可以进行数据发送接口。如果发过来的是另外的值，则说明发送有问题。通知前台开启失败，退出本接口逻辑。完成以上步骤后，再由业务方进行发送和接收处理。
	 * 
	 * @return 1 连接成功 -1 蓝牙关闭 -2 蓝牙未连接
	 */
	public int open();

	/**
	 * 蓝牙钱箱回调。
	 * 
	 * @param initConnectCallback
	 *            回调对象
	 */
	public void setOnInitListener(InitConnectCallback initConnectCallback);

}
