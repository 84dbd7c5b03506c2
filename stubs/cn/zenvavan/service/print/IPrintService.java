package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS device's AIDL interface IPrintService (the printer sub-services), written as a plain Java
 * interface. Its wire format is not known here, so Stub.asInterface only finds a Stub in this
 * process (the device stand-in, cn.zenvavan.service.DeviceService, or the SDK's own callbacks).
 */
public interface IPrintService extends IInterface {
	void connect(String pkgName) throws RemoteException;
	void disconnect(String pkgName) throws RemoteException;
	void setEventCallback(IEventCallback callback) throws RemoteException;
	void startNewLine() throws RemoteException;
	void printQrCode(String qrcode, int moduleSize, int gravity) throws RemoteException;
	void printBarCode(String barcode, int symbology, int height, int width) throws RemoteException;
	void printImage(byte[] image, int gravity) throws RemoteException;
	void cutting() throws RemoteException;
	void feed(int lines) throws RemoteException;
	void checkPrinterState(String key) throws RemoteException;
	void setLineSpacingExt(float lineSpaceExt, float lineSpace) throws RemoteException;
	int queryPrinterState(String key) throws RemoteException;
	void printText(String text, int family, int size, int style, int gravity) throws RemoteException;
	void goBlackLabel() throws RemoteException;
	void writeData(byte[] data, int len) throws RemoteException;
	int readData(byte[] buffer, int count) throws RemoteException;

	abstract class Stub extends Binder implements IPrintService {
		private static final String DESCRIPTOR = "cn.zenvavan.service.print.IPrintService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPrintService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IPrintService ? (IPrintService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
