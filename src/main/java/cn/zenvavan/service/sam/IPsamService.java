/*
 * Carries six calls across processes: connect and disconnect by a type string, a command in bytes
 * that returns a SamResult, a baud-rate string, a slot byte, and getAtr, which fills a caller's
 * byte buffer. Stub.asInterface gives callers either the in-process object or a Proxy. The Proxy
 * writes the token and arguments into a Parcel and transacts with a numbered code. On the service
 * side, onTransact checks the token, reads the same fields in order, calls the implementation and
 * writes the reply. doCommand sends its SamResult behind a presence marker, and getAtr sends its
 * array in both directions.
 */
package cn.zenvavan.service.sam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPsamService extends IInterface {
	
	// 连接
	abstract void connect(String samType) throws RemoteException;
	
	// 断开
	abstract void disconnect(String samType) throws RemoteException;
	
	// 执行APDU命令
	abstract SamResult doCommand(byte[] cmdCode) throws RemoteException;
	
	// 设置波特率
	abstract void setBaund(String baudRate) throws RemoteException;
	
	// 选择插槽号
	abstract void setSelectSlot(byte slotNumber) throws RemoteException;
	
	/**
	 * Sends bytes to the service and gets back an int together with the array as the service left
	 * it, which the Proxy copies into the same caller buffer.
	 */
	abstract int getAtr(byte[] bytes) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IPsamService {
		/**
		 * Interface token shared by Proxy and Stub; a parcel carrying a different token fails
		 * enforceInterface.
		 */
		private static final String DESCRIPTOR = "cn.zenvavan.service.sam.IPsamService";
		/**
		 * Method codes on the wire; both sides must number them the same way, so reordering breaks
		 * older clients.
		 */
		static final int TRANSACTION_connect = 1;
		static final int TRANSACTION_disconnect = 2;
		static final int TRANSACTION_doCommand = 3;
		static final int TRANSACTION_setBaund = 4;
		static final int TRANSACTION_setSelectSlot = 5;
		static final int TRANSACTION_getAtr = 6;
		
		public Stub() {
			// Lets queryLocalInterface return this object, so same-process callers skip parceling
			// entirely.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IPsamService asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A null binder gives null, a local object is used directly, and any other binder is
			// wrapped in a Proxy.
			return ((iin != null) && (iin instanceof IPsamService)) ? (IPsamService) iin : new Stub.Proxy(obj);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code) {
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_connect:{
				data.enforceInterface(DESCRIPTOR);
				String _data = data.readString();
				// connect, disconnect and setBaund each read one string, which may be null, and
				// reply with only the no-exception marker.
				this.connect(_data);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_disconnect:{
				data.enforceInterface(DESCRIPTOR);
				String _data = data.readString();
				this.disconnect(_data);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_doCommand:{
				data.enforceInterface(DESCRIPTOR);
				byte[] _data = data.createByteArray();
				SamResult result = this.doCommand(_data);
				reply.writeNoException();
				// A leading 1 or 0 tells the Proxy whether a SamResult follows, so a null result
				// arrives as null; the flag 1 passed to writeToParcel is Parcelable's return-value
				// flag.
				if(result != null){
					reply.writeInt(1);
					result.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setBaund:{
				data.enforceInterface(DESCRIPTOR);
				String _data = data.readString();
				this.setBaund(_data);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSelectSlot:{
				data.enforceInterface(DESCRIPTOR);
				// The slot is a single byte, written by writeByte and read by readByte on both
				// sides.
				byte _data = data.readByte();
				this.setSelectSlot(_data);
				reply.writeNoException();
				return true;
			}		
			case TRANSACTION_getAtr:{
				data.enforceInterface(DESCRIPTOR);
				// The array is created from the request and handed to getAtr to be filled. It is
				// then written back after the int, and the Proxy reads the two in that same order.
				byte[] bytes = data.createByteArray();
				int len = this.getAtr(bytes);
				reply.writeNoException();
				reply.writeInt(len);
				reply.writeByteArray(bytes);
				return true;
			}
			}
			// Unknown codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		/**
		 * Client side for a remote service; each method makes one synchronous transact with flag 0
		 * and keeps no state between calls.
		 */
		private static class Proxy implements IPsamService {
			private IBinder mRemote;
			Proxy(IBinder iBinder) {
				mRemote = iBinder;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			@Override
			public void connect(String samType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(samType);
					mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Parcels are recycled in finally, so they return to the pool even if the call
					// throws.
					_reply.recycle();
					_data.recycle();
				}				
			}
			@Override
			public void disconnect(String samType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(samType);
					mRemote.transact(Stub.TRANSACTION_disconnect,_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}				
			}
			@Override
			public SamResult doCommand(byte[] cmdCode) throws RemoteException {
				SamResult _result = null;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(cmdCode);
					mRemote.transact(Stub.TRANSACTION_doCommand, _data, _reply, 0);
					_reply.readException();
					// Reads the presence marker written by onTransact; only a nonzero marker is
					// followed by a SamResult, which CREATOR then reads back.
					if(_reply.readInt() != 0){
						_result = SamResult.CREATOR.createFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public void setBaund(String baudRate) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(baudRate);
					mRemote.transact(Stub.TRANSACTION_setBaund, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}				
			}
			@Override
			public void setSelectSlot(byte slotNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByte(slotNumber);
					mRemote.transact(Stub.TRANSACTION_setSelectSlot, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}				
			}
			@Override
			public int getAtr(byte[] bytes) throws RemoteException {
				int _result = 0;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(bytes);
					mRemote.transact(Stub.TRANSACTION_getAtr, _data, _reply, 0);
					_reply.readException();
					// The int comes before the array, matching the order in which the Stub wrote
					// them.
					_result = _reply.readInt();
					// Copies the returned array into the caller's buffer in place; readByteArray
					// expects the reply array to have the same length as bytes, so a 32-byte
					// buffer must come back as 32 bytes.
					_reply.readByteArray(bytes);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
