/*
 * Lets a scan service hand a result, an int code and a string, back to a client across a Binder
 * boundary. Stub is the receiving side: its onTransact checks the interface token, reads the int
 * and then the string, and calls the local onResult. Proxy is the sending side and writes the same
 * token and values in the same order as a one-way transaction, so the write order in
 * Proxy.onResult and the read order in onTransact must change together.
 */
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IScanCallback extends IInterface
{
  public abstract void onResult(int code, String result)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IScanCallback
  {
    private static final String DESCRIPTOR = "cn.zenvavan.service.scan.IScanCallback";
    static final int TRANSACTION_onResult = 1;

    public Stub()
    {
      attachInterface(this, "cn.zenvavan.service.scan.IScanCallback");
    }

    /**
     * Returns null for a null binder and the same object when it is local and implements this
     * interface; otherwise it wraps the binder in a Proxy that forwards calls through transact.
     */
    public static IScanCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("cn.zenvavan.service.scan.IScanCallback");
      if ((localInterface != null) && ((localInterface instanceof IScanCallback)))
        return (IScanCallback)localInterface;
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
        reply.writeString("cn.zenvavan.service.scan.IScanCallback");
        return true;
      case TRANSACTION_onResult:
      }
      // No reply is written here, which matches the one-way send that passes no reply parcel.
      data.enforceInterface("cn.zenvavan.service.scan.IScanCallback");
      onResult(data.readInt(), data.readString());
      return true;
    }

    private static class Proxy
      implements IScanCallback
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
        return "cn.zenvavan.service.scan.IScanCallback";
      }

      public void onResult(int code, String result)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          // FLAG_ONEWAY below means transact returns without waiting, and exceptions thrown by the
          // receiver never reach this caller.
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanCallback");
          data.writeInt(code);
          data.writeString(result);
          // one-way call, no reply parcel
          this.mRemote.transact(Stub.TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
