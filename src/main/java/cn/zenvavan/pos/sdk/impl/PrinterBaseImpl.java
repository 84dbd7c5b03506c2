/*
 * Implements the common printer operations as calls to a remote print service, with the service
 * name supplied by each subclass. The constructor, and checkSelf before each operation, looks the
 * service up by name from the parent, wraps it, connects with the app's package name and creates a
 * main-looper Handler. Each operation checks the service, forwards its arguments, sending enums as
 * their ordinals, and turns remote failures into EVENT_UNKNOW events. Events from the service
 * arrive through IEventCallbackImpl on a binder thread. Like errors raised locally, they go
 * through sendEventMsg to the Handler, which passes them to the listener on the main thread.
 * destory disconnects and drops the service proxy.
 */
package cn.zenvavan.pos.sdk.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.print.IEventCallback;
import cn.zenvavan.service.print.IPrintService;

import java.io.ByteArrayOutputStream;

abstract class PrinterBaseImpl implements Handler.Callback, IPrint {
	/** 热敏纸打印宽度是384点 */
	private static final int ROW_WIDTH = 384;

	private Handler mHandler = null;
	/**
	 * Package-visible so subclasses can make their own service calls after checkSelf; it is null
	 * whenever the service could not be obtained.
	 */
	IPrintService mIPrintService;
	private IEventCallbackImpl mIEventCallbackImpl = new IEventCallbackImpl();
	private OnEventListener mOnEventListener;

	WeiposImpl parent;

	protected PrinterBaseImpl() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	@Override
	public void setOnEventListener(OnEventListener listener) {
		this.mOnEventListener = listener;
		// The listener is stored even when the service is unavailable, but the callback is
		// registered only when it is reachable. A later reconnect in checkSelf registers it
		// again.
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.setEventCallback(mIEventCallbackImpl);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run before each service call. It keeps a live proxy, otherwise runs init again. After a
	 * successful reconnect it registers the event callback on the new proxy if a listener was set,
	 * so the registration made by setOnEventListener carries over. When the parent's own service
	 * is unreachable it returns with the proxy unchanged.
	 */
	void checkSelf() {
		if (!parent.checkWeiposService()) {// 尝试重连服务失败，直接返回
			return;
		}
		if (mIPrintService != null) {
			IBinder mIBinder = mIPrintService.asBinder();
			if (mIBinder.isBinderAlive() && mIBinder.pingBinder()) {
				return;
			}
		}
		mIPrintService = null;
		init();// 重试获取服务
		if (mIPrintService == null) {// 获取服务失败
			parent.logCanNotFoundSubService(getClass().getName());
		} else if (mOnEventListener != null) {
			try {
				mIPrintService.setEventCallback(mIEventCallbackImpl);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void startNewLine() {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.startNewLine();
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数startNewLine异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void printQrCode(String qrcode, int modulesize, IPrint.Gravity gravity) {
		// A null text is reported as an event rather than sent; this check runs before checkSelf,
		// so no reconnect is tried for it.
		if (qrcode == null) {
			sendEventMsg(EVENT_UNKNOW, "打印内容为空！ ");
			return;
		}
		checkSelf();
		if (mIPrintService != null) {
			try {
				// Gravity is sent by ordinal, so the order of the enum's constants is the value
				// the service receives; reordering them changes what is sent.
				mIPrintService.printQrCode(qrcode, modulesize, gravity.ordinal());
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数printQrCode异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void printBarCode(String barcode, int symbology, int height,
                             int width) {
		if (barcode == null) {
			sendEventMsg(EVENT_UNKNOW, "打印内容为空！ ");
			return;
		}
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.printBarCode(barcode, symbology, height, width);
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数printBarCode异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void printImage(byte[] data, Gravity gravity) {
		if (data == null) {
			sendEventMsg(EVENT_UNKNOW, "打印内容为空！ ");
			return;
		}
		checkSelf();
		if (mIPrintService != null) {
			try {
				// 对图片解码(该代码演示将byte[]数组的数据解码为位图)
				// 图片的解码方式 Bitmap.Config，
				// ALPHA_8 将被视为像素掩码只保存透明度信息(0~255)
				// ARGB_4444 SDK建议不要被使用。通常会使用 ARGB_8888
				// ARGB_8888 保存透明度信息和色彩(32位)
				// RGB_565 将被用于保存不透明的色彩(每个像素保存16位)，这将会使得颜色明显 失真
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;// RGB_565是对正常色的压缩
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				// If the bytes cannot be decoded, the bitmap is null, and the exception that
				// follows ends in the generic catch below as an EVENT_UNKNOW event.
				Bitmap bit = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				if (bit.getWidth() > ROW_WIDTH) {
					// Keeps the aspect ratio using integer division: a 768x200 image becomes
					// 384x100, and a 1000x333 image becomes 384x127.
					int new_height = ROW_WIDTH * bit.getHeight() / bit.getWidth();
					Bitmap new_bit = resizeBitmap(bit, ROW_WIDTH, new_height);// 缩放超过热敏纸打印宽度的图片
					bit.recycle();// 对使用过的Bitmap位图对象进行回收
					bit = new_bit;// 对象重引用
				}
				Bitmap bitAfterToGrayscale = toGrayscale(bit);// 将图片转为灰度
				// Recycles whichever bitmap was converted, the scaled copy or the decoded one; the
				// original of a scaled image was already recycled above, so each intermediate
				// bitmap is freed once it has been replaced.
				bit.recycle();// 对使用过的Bitmap位图对象进行回收
				// 将位图进行压缩成PNG格式
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitAfterToGrayscale.compress(Bitmap.CompressFormat.PNG, 100, baos);// 压缩成PNG格式的压缩的图片
				byte[] downByte = baos.toByteArray();
				baos.close();
				// The service receives a lossless PNG of the grayscale image, not the caller's
				// original bytes.
				mIPrintService.printImage(downByte, gravity.ordinal());
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数printImage异常！ " + e.getMessage());
			}
		}
	}

	/**
	 * 缩放图片
	 *
	 * @param bm 图片的{@link Bitmap}
	 * @param newWidth 新宽度
	 * @param newHeight 新高度
	 *
	 * @return 新{@link Bitmap}对象
	 */
	private static Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// A separate factor is applied to each axis, so the result has exactly newWidth by
		// newHeight even when these don't keep the ratio; filtering is enabled for smoother
		// scaling.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	/**
	 * 将图片转为灰度
	 *
	 * @param originPic 图片的{@link Bitmap}
	 *
	 * @return 新{@link Bitmap}对象
	 */
	private static Bitmap toGrayscale(Bitmap originPic) {
		int height = originPic.getHeight();
		Bitmap grayScaleImage = Bitmap.createBitmap(originPic.getWidth(), height,
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(grayScaleImage);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// A saturation of 0 maps each colour to its luminance.
		cm.setSaturation(0.0f);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		// The new bitmap starts zeroed, which is black, so it is filled with white first; pixels
		// the source leaves transparent then come out white rather than black.
		c.drawColor(Color.WHITE);
		c.drawBitmap(originPic, 0, 0, paint);
		return grayScaleImage;
	}

	@Override
	public void cutting() {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.cutting();
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数cutting异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void feed(int lines) {
		// Zero or negative counts return at once, without contacting the service or raising an
		// event.
		if (lines <= 0) {
			return;
		}
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.feed(lines);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数feed异常！ " + e.getMessage());
			}
		}
	}

	private void init() throws DeviceStatusException {
		IWeiposService mWeiposService = parent.getWeiposService();
		IBinder mIBinder;
		try {
			// getServiceName runs here during the superclass constructor, before subclass fields
			// are initialised, so implementations must return a value that does not depend on
			// instance state.
			mIBinder = mWeiposService.getService(getServiceName());
			if (mIBinder != null) {
				mIPrintService = IPrintService.Stub.asInterface(mIBinder);
				if (mIPrintService != null) {
					// The app's package name is passed on connect, and destory passes the same
					// name on disconnect.
					mIPrintService.connect(parent.getPkgName());
				}
				mHandler = null;
				mHandler = new Handler(Looper.getMainLooper(), this);
			} else {
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(
							String.format("不支持 %s能力！", "Printer"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !",
							"Printer"));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	@Override
	public void destory() {
		// Only the service proxy is cleared; the Handler, listener and parent stay, so a later
		// operation reconnects through checkSelf.
		if (mIPrintService != null) {
			try {
				mIPrintService.disconnect(parent.getPkgName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		mIPrintService = null;
	}

	abstract String getServiceName();

	@Override
	public boolean handleMessage(Message msg) {
		if (mOnEventListener != null) {
			// obj is cast to String, so every message posted to this Handler must carry a String
			// or null.
			mOnEventListener.onEvent(msg.arg1, (String) msg.obj);
		}
		return false;
	}

	void sendEventMsg(int event, String msg) {
		// Without a Handler, which happens when init never found the service, the event is dropped
		// silently.
		if (mHandler != null) {
			Message message = mHandler.obtainMessage();
			message.arg1 = event;
			message.obj = msg;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void checkPrinterState(String key) {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.checkPrinterState(key);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数checkPrinterState异常！ " + e.getMessage());
			}
		}
	}

	class IEventCallbackImpl extends IEventCallback.Stub {
		@Override
		public void onEvent(int event, String msg) throws RemoteException {
			sendEventMsg(event, msg);
		}
	}

	@Override
	public void setLineSpacingExt(float lineSpaceExt, float LineSpace) {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.setLineSpacingExt(lineSpaceExt, LineSpace);
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数setLineSpacingExt异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public int queryPrinterState() {
		checkSelf();
		if (mIPrintService != null) {
			try {
				// Returns the service's state code; 0 is returned both when the service is
				// unavailable and when the call fails.
				return mIPrintService.queryPrinterState(null);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数queryPrinterState异常！ " + e.getMessage());
			}
		}
		return 0;
	}
}
