/*
 * Defines the remote control of a scan engine: initialising and destroying it, starting and
 * stopping scans, passing in raw frame bytes with their width and height, and registering an
 * IScanCallback. Proxy turns each call into a synchronous transaction whose code selects the
 * method and whose parcel carries the interface token followed by the arguments. Stub.onTransact
 * reads them back in the same order, runs the implementation and writes a reply headed by an
 * exception marker. Callbacks travel as binders and are rebuilt with
 * IScanCallback.Stub.asInterface on the receiving side, and initScanpEngine is the only call that
 * returns a value in its reply.
 */
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IScanService extends IInterface
{
  public abstract void destoryEngine()
    throws RemoteException;

  public abstract void doDecode(byte[] bytes, int width, int height)
    throws RemoteException;

  public abstract boolean initScanpEngine()
    throws RemoteException;

  public abstract void scan(int type, IScanCallback callback)
    throws RemoteException;

  public abstract void scanAll(IScanCallback callback)
    throws RemoteException;

  public abstract void setOnResultListener(IScanCallback callback)
    throws RemoteException;

  public abstract void stopScan()
    throws RemoteException;

  public abstract void stopScanAll()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IScanService
  {
    private static final String DESCRIPTOR = "cn.zenvavan.service.scan.IScanService";
    /**
     * These codes are the wire contract between Stub and Proxy; both sides use the same constants,
     * and changing one value breaks any peer built with the old number.
     */
    static final int TRANSACTION_destoryEngine = 5;
    static final int TRANSACTION_doDecode = 3;
    static final int TRANSACTION_initScanpEngine = 2;
    static final int TRANSACTION_scan = 1;
    static final int TRANSACTION_scanAll = 7;
    static final int TRANSACTION_setOnResultListener = 6;
    static final int TRANSACTION_stopScan = 4;
    static final int TRANSACTION_stopScanAll = 8;

    public Stub()
    {
      attachInterface(this, "cn.zenvavan.service.scan.IScanService");
    }

    /**
     * Gives back null for a null binder and the local object itself when the binder lives in this
     * process and implements IScanService; otherwise it returns a Proxy, so callers use the same
     * interface either way.
     */
    public static IScanService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("cn.zenvavan.service.scan.IScanService");
      if ((localInterface != null) && ((localInterface instanceof IScanService)))
        return (IScanService)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Each case first checks the interface token, then reads arguments in exactly the order Proxy
     * wrote them, calls the implementation, and writes the no-exception header before any return
     * value; an unknown code goes to Binder's default handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString("cn.zenvavan.service.scan.IScanService");
        return true;
      case TRANSACTION_scan:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        // The int type is read before the callback binder; a null binder in the parcel becomes a
        // null callback through asInterface.
        scan(data.readInt(), IScanCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_initScanpEngine:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        boolean result = initScanpEngine();
        reply.writeNoException();
        // The boolean is sent as an int: true becomes 1 and false becomes 0, which Proxy turns
        // back into a boolean.
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_doDecode:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        // Java evaluates these arguments left to right, so the array is read first, then width,
        // then height, matching Proxy.doDecode.
        doDecode(data.createByteArray(), data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case TRANSACTION_stopScan:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        stopScan();
        reply.writeNoException();
        return true;
      case TRANSACTION_destoryEngine:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        destoryEngine();
        reply.writeNoException();
        return true;
      case TRANSACTION_setOnResultListener:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        setOnResultListener(IScanCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_scanAll:
        data.enforceInterface("cn.zenvavan.service.scan.IScanService");
        scanAll(IScanCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      // The stopScanAll case has no body and falls through to the shared code after the switch.
      case TRANSACTION_stopScanAll:
      }
      // Only TRANSACTION_stopScanAll reaches this point, since every other case returns inside the
      // switch.
      data.enforceInterface("cn.zenvavan.service.scan.IScanService");
      stopScanAll();
      reply.writeNoException();
      return true;
    }

    /**
     * Runs on the caller's side and holds the remote binder; each method obtains a data and a
     * reply parcel, writes the token and arguments, and calls transact with flags 0 so the caller
     * blocks until the service returns. It then lets readException rethrow any exception the
     * service reported.
     */
    private static class Proxy
      implements IScanService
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
        return "cn.zenvavan.service.scan.IScanService";
      }

      public void scan(int type, IScanCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          data.writeInt(type);
          // The null check avoids calling asBinder on null; the service side then receives a null
          // callback.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_scan, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Both parcels go back to the pool in finally, so they are released even when transact
          // or readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      public boolean initScanpEngine()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          this.mRemote.transact(Stub.TRANSACTION_initScanpEngine, data, reply, 0);
          reply.readException();
          // Any nonzero int reads as true; for example the stub writes 1 for true, giving result
          // true, and 0 gives false.
          int value = reply.readInt();
          boolean result = false;
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void doDecode(byte[] bytes, int width, int height)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          // The array goes first, then width and height; the stub reads them in this order, so
          // swapping any of these writes corrupts the call.
          data.writeByteArray(bytes);
          data.writeInt(width);
          data.writeInt(height);
          this.mRemote.transact(Stub.TRANSACTION_doDecode, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void stopScan()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          this.mRemote.transact(Stub.TRANSACTION_stopScan, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void destoryEngine()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          this.mRemote.transact(Stub.TRANSACTION_destoryEngine, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setOnResultListener(IScanCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_setOnResultListener, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void scanAll(IScanCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          // Like scan, but with no type before the callback, so only the binder follows the token.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_scanAll, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void stopScanAll()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.zenvavan.service.scan.IScanService");
          this.mRemote.transact(Stub.TRANSACTION_stopScanAll, data, reply, 0);
          // stopScanAll sends only the token; its code 8 is handled by the fall-through path after
          // the stub's switch.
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
