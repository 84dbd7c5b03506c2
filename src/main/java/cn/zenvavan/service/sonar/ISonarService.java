/*
 * Defines the remote control of a sonar service: init with an int, pause, resume, release, send a
 * byte array, and register an ISonarCallback to receive byte arrays back. Proxy encodes each call
 * as a synchronous transaction of token plus arguments under the code for that method.
 * Stub.onTransact decodes it in the same order, calls the implementation and writes a no-exception
 * reply. No method returns a value, so the replies carry only exception status.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ISonarService extends IInterface
{
  public abstract void init(int value)
    throws RemoteException;

  public abstract void pause()
    throws RemoteException;

  public abstract void release()
    throws RemoteException;

  public abstract void resume()
    throws RemoteException;

  public abstract void send(byte[] bytes)
    throws RemoteException;

  public abstract void setSonarCallback(ISonarCallback callback)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements ISonarService
  {
    private static final String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarService";
    /**
     * Codes shared by Stub and Proxy; they identify each method on the wire, so both ends must
     * agree on every value.
     */
    static final int TRANSACTION_init = 3;
    static final int TRANSACTION_pause = 4;
    static final int TRANSACTION_release = 6;
    static final int TRANSACTION_resume = 5;
    static final int TRANSACTION_send = 1;
    static final int TRANSACTION_setSonarCallback = 2;

    public Stub()
    {
      attachInterface(this, "cn.zenvavan.service.sonar.ISonarService");
    }

    /**
     * Returns null for null input, the local implementation when the binder is in this process,
     * and a Proxy otherwise.
     */
    public static ISonarService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("cn.zenvavan.service.sonar.ISonarService");
      if ((localInterface != null) && ((localInterface instanceof ISonarService)))
        return (ISonarService)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString("cn.zenvavan.service.sonar.ISonarService");
        return true;
      case TRANSACTION_send:
        data.enforceInterface("cn.zenvavan.service.sonar.ISonarService");
        send(data.createByteArray());
        reply.writeNoException();
        return true;
      case TRANSACTION_setSonarCallback:
        data.enforceInterface("cn.zenvavan.service.sonar.ISonarService");
        // A null binder read from the parcel gives a null callback, which is passed on as is.
        setSonarCallback(ISonarCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_init:
        data.enforceInterface("cn.zenvavan.service.sonar.ISonarService");
        init(data.readInt());
        reply.writeNoException();
        return true;
      case TRANSACTION_pause:
        data.enforceInterface("cn.zenvavan.service.sonar.ISonarService");
        pause();
        reply.writeNoException();
        return true;
      case TRANSACTION_resume:
        data.enforceInterface("cn.zenvavan.service.sonar.ISonarService");
        resume();
        reply.writeNoException();
        return true;
      // The release case has no body and falls through to the shared code after the switch.
      case TRANSACTION_release:
      }
      // Only TRANSACTION_release arrives here; every other listed case returns inside the switch
      // and unknown codes go to Binder's handling.
      data.enforceInterface("cn.zenvavan.service.sonar.ISonarService");
      release();
      reply.writeNoException();
      return true;
    }

    /**
     * Runs in the calling process; every method obtains two parcels, writes the token and any
     * arguments, transacts with flags 0 and waits, and calls readException to rethrow a remote
     * failure. It recycles both parcels in finally even if the call throws.
     */
    private static class Proxy
      implements ISonarService
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "cn.zenvavan.service.sonar.ISonarService";
      }

      public void init(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarService");
          // The int is the only argument, read back with readInt before init runs on the service
          // side.
          data.writeInt(value);
          this.mRemote.transact(Stub.TRANSACTION_init, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void pause()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarService");
          this.mRemote.transact(Stub.TRANSACTION_pause, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void release()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarService");
          // release sends only the token under code 6, which the stub handles after its switch.
          this.mRemote.transact(Stub.TRANSACTION_release, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void resume()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarService");
          this.mRemote.transact(Stub.TRANSACTION_resume, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void send(byte[] bytes)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarService");
          // The array is written with its length, so the stub's createByteArray rebuilds an array
          // of the same size; a null array comes back as null.
          data.writeByteArray(bytes);
          this.mRemote.transact(Stub.TRANSACTION_send, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setSonarCallback(ISonarCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarService");
          // The null check keeps asBinder from being called on a null callback; the service
          // receives null instead.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_setSonarCallback, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
