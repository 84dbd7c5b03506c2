/*
 * Exposes five calls named for RSA work (key generation, public key, decrypt, sign, saving a key
 * pair) as a Binder interface that can be called from another process. A client turns an IBinder
 * into an IRSAService through Stub.asInterface. The Proxy writes the interface token and the
 * arguments into a Parcel and transacts with a numbered code, then reads the reply. On the service
 * side, onTransact matches that code, checks the token and reads the arguments in the same order.
 * It then calls the concrete implementation and writes the result back. Client and service must
 * share the descriptor and the transaction numbers for calls to line up.
 */
package cn.zenvavan.service.rsa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRSAService extends IInterface {
	
	abstract byte[] generateKeyRSA(int keyLength) throws RemoteException;
	abstract byte[] getPublicKey() throws RemoteException;
	abstract byte[] decrypt(byte[] data) throws RemoteException;
	abstract byte[] sign(byte[] data) throws RemoteException;
	abstract boolean saveSecretKeys(byte[] prikey, byte[] pukey) throws RemoteException;

	/**
	 * Base for the service-side implementation: subclasses supply the five methods, and onTransact
	 * dispatches incoming calls to them.
	 */
	public static abstract class Stub extends Binder implements IRSAService {
		/**
		 * Token that every Proxy call writes first and that enforceInterface checks on receipt, so
		 * a parcel built for another interface is rejected; both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "cn.zenvavan.service.rsa.IRSAService";
		/**
		 * Transaction codes identify the method on the wire; the Proxy and onTransact must agree
		 * on each number, so renumbering breaks clients built against the old values.
		 */
		static final int TRANSACTION_generateKeyRSA = 1;
		static final int TRANSACTION_getPublicKey = 2;
		static final int TRANSACTION_decrypt = 3;
		static final int TRANSACTION_sign = 4;
		static final int TRANSACTION_saveSecretKeys = 5;
		
		public Stub(){
			// Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
			// callers in the same process get the object itself instead of a Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Returns null for a null binder and the local object when the binder lives in this
		 * process; otherwise it returns a Proxy that sends each call through transact.
		 */
		public static IRSAService asInterface(IBinder obj){
			if(obj == null){
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if((iin != null) && (iin instanceof IRSAService)){
				return (IRSAService) iin;
			}
			return new Stub.Proxy(obj);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Holds the byte-array reply of whichever case runs; saveSecretKeys uses its own
			// boolean instead.
			byte[] result = null;
			switch(code){
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_generateKeyRSA:{
				// Each case checks the token before reading arguments, then reads them in exactly
				// the order the matching Proxy method wrote them.
				data.enforceInterface(DESCRIPTOR);
				int _desc = data.readInt();
				result = this.generateKeyRSA(_desc);
				// The no-exception marker must come before the result because the Proxy calls
				// readException before it reads the payload.
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case TRANSACTION_getPublicKey:{
				data.enforceInterface(DESCRIPTOR);
				result = this.getPublicKey();
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case TRANSACTION_decrypt:{
				data.enforceInterface(DESCRIPTOR);
				byte[] _data = data.createByteArray();
				result = this.decrypt(_data);
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case TRANSACTION_sign:{
				data.enforceInterface(DESCRIPTOR);
				byte[] _data = data.createByteArray();
				result = sign(_data);
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			}
			case TRANSACTION_saveSecretKeys:{
				data.enforceInterface(DESCRIPTOR);
				byte[] pri_data = data.createByteArray();
				byte[] pub_data = data.createByteArray();
				// The boolean crosses as an int, 1 for true and 0 for false; the Proxy treats any
				// nonzero value as true.
				boolean top_res = saveSecretKeys(pri_data, pub_data);
				reply.writeNoException();
				reply.writeInt(top_res ? 1 : 0);
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		/**
		 * Client side used when the service is in another process; it holds only the remote binder
		 * and keeps no state between calls.
		 */
		private static class Proxy implements IRSAService {
			private IBinder mRemote;
			Proxy(IBinder iBinder){
				mRemote = iBinder;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			
			public String getInterfaceDescriptor(){
				return DESCRIPTOR;
			}
			
			@Override
			public byte[] generateKeyRSA(int keyLength) throws RemoteException {
				byte[] result = null;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(keyLength);
					// Flag 0 makes transact synchronous, so the reply parcel is filled before
					// readException and createByteArray read it.
					mRemote.transact(Stub.TRANSACTION_generateKeyRSA, _data, _reply, 0);
					_reply.readException();
					result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			@Override
			public byte[] getPublicKey() throws RemoteException {
				byte[] result = null;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPublicKey, _data, _reply, 0);
					_reply.readException();
					result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			@Override
			public byte[] decrypt(byte[] data) throws RemoteException {
				byte[] result = null;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The array is written with its length first; a null array is also carried and
					// arrives at the service as null from createByteArray.
					_data.writeByteArray(data);
					mRemote.transact(Stub.TRANSACTION_decrypt, _data, _reply, 0);
					_reply.readException();
					result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			@Override
			public byte[] sign(byte[] data) throws RemoteException {
				byte[] result = null;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(data);
					mRemote.transact(Stub.TRANSACTION_sign, _data, _reply, 0);
					_reply.readException();
					result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			@Override
			public boolean saveSecretKeys(byte[] prikey, byte[] pukey)
					throws RemoteException {
				boolean result = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The private key is written before the public key, matching the order in
					// which onTransact reads pri_data and then pub_data.
					_data.writeByteArray(prikey);
					_data.writeByteArray(pukey);
					mRemote.transact(Stub.TRANSACTION_saveSecretKeys, _data, _reply, 0);
					_reply.readException();
					result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
		}
		
	}
	
	
}
