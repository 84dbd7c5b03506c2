/*
 * Carries byte arrays from a sonar service back to a client across Binder. Stub checks the
 * interface token, reads the array and passes it to the local onReceive. Proxy writes the token
 * and array and sends them synchronously, waiting for the reply and rethrowing any exception the
 * receiver reported through readException.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ISonarCallback extends IInterface
{
  public abstract void onReceive(byte[] bytes)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements ISonarCallback
  {
    private static final String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarCallback";
    static final int TRANSACTION_onReceive = 1;

    public Stub()
    {
      attachInterface(this, "cn.zenvavan.service.sonar.ISonarCallback");
    }

    /**
     * A null binder gives null, and a binder local to this process that implements ISonarCallback
     * is returned as is; anything else is wrapped in a Proxy.
     */
    public static ISonarCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("cn.zenvavan.service.sonar.ISonarCallback");
      if ((localInterface != null) && ((localInterface instanceof ISonarCallback)))
        return (ISonarCallback)localInterface;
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
        reply.writeString("cn.zenvavan.service.sonar.ISonarCallback");
        return true;
      case TRANSACTION_onReceive:
      }
      // Reached only for TRANSACTION_onReceive, because the other named case returns and the
      // default delegates to Binder.
      data.enforceInterface("cn.zenvavan.service.sonar.ISonarCallback");
      onReceive(data.createByteArray());
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements ISonarCallback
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
        return "cn.zenvavan.service.sonar.ISonarCallback";
      }

      public void onReceive(byte[] bytes)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.sonar.ISonarCallback");
          data.writeByteArray(bytes);
          // Flags 0 makes this a blocking call, unlike the one-way scan callback, so a slow
          // onReceive on the other side holds up the caller.
          this.mRemote.transact(Stub.TRANSACTION_onReceive, data, reply, 0);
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
