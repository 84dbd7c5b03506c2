/*
 * Sends the app's photo requests to a remote photograph service and returns the results on the
 * main thread. The constructor, and later checkSelf before each request, gets the service binder
 * by name from the parent, wraps it, creates a main-looper Handler and registers the callback
 * stub. takePicture and pickImage forward to the service. The service answers through
 * IPhotographCallbackImpl, which turns a saved file path into its bytes and posts a Message whose
 * arg1 is the result code and whose obj is either those bytes or a text. handleMessage then passes
 * that Message to the registered listener.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.photo.IPhotograph;
import cn.zenvavan.service.photo.IPhotographCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

final class PhotographImp implements Photograph, Handler.Callback {
	static final String SERVICE_NAME = "service_photograph";
	private IPhotograph mIPhotograph;
	private Handler mHandler = null;
	private IPhotographCallbackImpl mIPhotographCallbackImpl = new IPhotographCallbackImpl();
	private Photograph.OnResultListener mOnResultListener;
	private WeiposImpl parent;

	protected PhotographImp() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	private void init() throws DeviceStatusException {
		IWeiposService mWeiposService = parent.getWeiposService();
		IBinder mIBinder;
		try {
			mIBinder = mWeiposService.getService(SERVICE_NAME);
			if (mIBinder != null) {
				mIPhotograph = IPhotograph.Stub.asInterface(mIBinder);
				mHandler = null;
				// The Handler is bound to the main looper, so results produced on a binder thread
				// reach the listener on the main thread; a new one is created on every successful
				// init.
				mHandler = new Handler(Looper.getMainLooper(), this);
				// Registering the callback inside init means a reconnect through checkSelf
				// registers it again with no extra code there.
				mIPhotograph.setCallback(mIPhotographCallbackImpl);// 设置回调函数
			} else {
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(
							String.format("不支持 %s能力！", "Photograph"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !",
							"Photograph"));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * Keeps the current proxy when its binder is alive and answers a ping; otherwise it drops the
	 * proxy and runs init again. When the parent cannot reach its own service, the proxy is left
	 * as it is, possibly null, and callers skip the request.
	 */
	private void checkSelf() {
		if (!parent.checkWeiposService()) {// 尝试重连服务失败，直接返回
			return;
		}
		if (mIPhotograph != null) {
			IBinder mIBinder = mIPhotograph.asBinder();
			if (mIBinder.isBinderAlive() && mIBinder.pingBinder()) {
				return;
			}
		}
		mIPhotograph = null;
		init();// 重试获取服务
		if (mIPhotograph == null) {// 获取服务失败
			parent.logCanNotFoundSubService(getClass().getName());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mOnResultListener != null) {
			byte[] result = null;
			// obj carries either picture bytes or a text, so at most one of result and info is
			// non-null; a null path passed through for a non-1 code gives the listener null for
			// both.
			if (msg.obj instanceof byte[]) {
				result = (byte[]) msg.obj;
			}
			String info = null;
			if (msg.obj instanceof String) {
				info = (String) msg.obj;
			}
			mOnResultListener.onResult(msg.arg1, result, info);
		}
		// Returning false lets the Handler go on to its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void takePicture(boolean showCamera) {
		checkSelf();
		if (mIPhotograph != null) {
			try {
				mIPhotograph.takePicture(showCamera);
			} catch (RemoteException e) {
				e.printStackTrace();
				Handler handler = mHandler;
				if (handler != null) {
					// The failure is reported as code 0 with the exception text as info, the same
					// shape as a failed result from the service.
					handler.obtainMessage(0, 0, 0, e.getMessage()).sendToTarget();
				}
			}
		}
	}

	@Override
	public void setResultListener(OnResultListener listener) {
		this.mOnResultListener = listener;
	}

	@Override
	public void pickImage(boolean startAlbum) {
		checkSelf();
		if (mIPhotograph != null) {
			try {
				mIPhotograph.pickImage(startAlbum);
			} catch (RemoteException e) {
				e.printStackTrace();
				Handler handler = mHandler;
				if (handler != null) {
					handler.obtainMessage(0, 0, 0, e.getMessage()).sendToTarget();
				}
			}
		}
	}

	/**
	 * 销毁相关的资源
	 */
	@Override
	public void destory() {
		// Once mHandler is null, later service callbacks and failed calls find no Handler and drop
		// their results instead of reaching the cleared listener.
		mHandler = null;
		mIPhotograph = null;
		mIPhotographCallbackImpl = null;
		mOnResultListener = null;
		parent = null;
	}

	/**
	 * Runs on a binder thread, so the file is read here before posting, which keeps disk access
	 * off the main thread.
	 */
	class IPhotographCallbackImpl extends IPhotographCallback.Stub {
		@Override
		public void onResult(int ret, String picpath) throws RemoteException {
			final Handler handler = mHandler;
			if (handler != null) {
				Message msg = handler.obtainMessage(0);
				msg.arg1 = ret;
				// Only code 1 with a path to an existing file yields bytes. For example, code 1
				// with a missing file becomes arg1 0 with an error text, while any other code
				// passes the path string through unchanged as info.
				if (ret == 1) {
					if (picpath != null) {
						File file = new File(picpath);
						if (file.exists()) {
							ByteArrayBuffer arrayBuf = new ByteArrayBuffer(0);
							FileInputStream inputStream = null;
							try {
								inputStream = new FileInputStream(file);
								int read = 0;
								// The file is read in 1024-byte chunks into a growing buffer; a
								// 2500-byte photo takes reads of 1024, 1024 and 452 bytes.
								byte[] buffer = new byte[1024];
								while ((read = inputStream.read(buffer)) > 0) {
									arrayBuf.append(buffer, 0, read);
								}
								// If reading throws, obj stays null and arg1 becomes 0.
								msg.obj = arrayBuf.toByteArray();
							} catch (Exception e) {
								e.printStackTrace();
								msg.arg1 = 0;
							} finally {
								if (inputStream != null) {
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// The file is deleted only when reading succeeded.
								if (msg.arg1 == 1) {
									file.delete();// 及时删除本地文件
								}
							}
						} else {
							msg.arg1 = 0;
							msg.obj = "照片文件不存在！";
						}
					} else {
						msg.arg1 = 0;
						msg.obj = "照片保存失败！";
					}
				} else {
					msg.obj = picpath;
				}
				handler.sendMessage(msg);
			}
		}
	}
}
