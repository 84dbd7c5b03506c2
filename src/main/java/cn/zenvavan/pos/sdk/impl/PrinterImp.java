/*
 * Adds the Printer operations for text, black-label positioning and raw data transfer on top of
 * the shared print-service handling, bound to the service registered as "service_print". Each call
 * runs checkSelf first, uses the inherited proxy and reports failures as EVENT_UNKNOW events
 * through sendEventMsg.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.DeadObjectException;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.Printer;

final class PrinterImp extends PrinterBaseImpl implements Printer {
	/**
	 * Static, so it is already set when the superclass constructor calls getServiceName before
	 * this class's fields are initialised.
	 */
	static final String SERVICE_NAME = "service_print";

	@Override
	public void printText(String text, FontFamily family, FontSize size, FontStyle style, IPrint.Gravity gravity) {
		if (text == null) {
			sendEventMsg(EVENT_UNKNOW, "打印内容为空！ ");
			return;
		}
		checkSelf();
		if (mIPrintService != null) {
			try {
				// All four style arguments are sent as enum ordinals, so the constant order of
				// each enum is what the service receives.
				mIPrintService.printText(text, family.ordinal(), size.ordinal(), style.ordinal(), gravity.ordinal());
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数printText异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void goBlackLabel() {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.goBlackLabel();
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数goBlackLabel异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void writeData(byte[] data, int len) {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.writeData(data, len);
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数writeData异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public int readData(byte[] buffer, int count) {
		checkSelf();
		if (mIPrintService != null) {
			try {
				// Returns the service's result for the buffer read; 0 is returned when the service
				// is unavailable or the call fails.
				return mIPrintService.readData(buffer, count);
			} catch (DeadObjectException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (RemoteException e) {
				e.printStackTrace();
				sendEventMsg(EVENT_UNKNOW, "调用函数readData异常！ " + e.getMessage());
			}
		}
		return 0;
	}

	@Override
	public void destory() {
		super.destory();
	}

	@Override
	String getServiceName() {
		return SERVICE_NAME;
	}
}
