/*
 * Keeps an optional native undo/redo history of bitmaps: a non-zero native handle means history is
 * on, and every query falls back to an empty answer (0, -1, null or false) when it is off. push
 * and load hand bitmaps to the native side, while undo and redo ask it for the target size,
 * allocate a fresh ARGB_8888 bitmap through the Factory and let native code fill it. The methods
 * that change the history are synchronized on the instance.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class MoaHistory {

  /**
   * Supplies the bitmap that undo or redo asks native code to fill; any Exception it throws makes
   * that call return null.
   */
  public interface Factory {
    Bitmap create (int width, int height, Bitmap.Config config);
  }

  /**
   * Default used when the constructor receives a null factory; it allocates directly with
   * Bitmap.createBitmap.
   */
  private static final class SimpleFactory implements MoaHistory.Factory {

    @Override
    public Bitmap create (int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap (width, height, config);
    }
  }

  /**
   * Pairs the handle returned by native undo or redo with the bitmap that native code wrote into.
   */
  public static class MoaHistoryBitmap {

    private static final String TAG = "MoaHistoryBitmap";

    public final long ptr;

    public final Bitmap bitmap;

    public MoaHistoryBitmap (long ptr, Bitmap bit) {
      this.ptr = ptr;
      this.bitmap = bit;
    }

    private static long getAllocationByteCount (Bitmap b) {
      // getAllocationByteCount exists only from KitKat on, so older releases fall back to
      // getByteCount.
      return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? b.getAllocationByteCount() : b.getByteCount());
    }

    public boolean isEmpty() {
      Log.d (TAG, String.format ("ptr: 0x%x, bitmap: %s", ptr, bitmap));
      // Empty when there is no native result, no bitmap, a recycled bitmap, or one that reports
      // zero bytes.
      return (0 == ptr || null == bitmap || bitmap.isRecycled() || getAllocationByteCount(bitmap) < 1);
    }

    @Override
    public String toString() {
      return String.format (Locale.US, "MoaHistoryBitmap{ptr:0x%x, bitmap:[%dx%d|%d]}", ptr, bitmap.getWidth(), bitmap.getHeight(), getAllocationByteCount(bitmap));
    }
  }
  private static final String TAG = "MoaHistory";

  private long ptr = 0;
  private final Factory mFactory;

  public MoaHistory (boolean enabled, Factory binder) {
    Log.i (TAG, "MoaHistory(enabled: " + enabled + ")");
    mFactory = null == binder ? new SimpleFactory () : binder;
    // Native history is created only when enabled; otherwise ptr stays 0 and enabled() returns
    // false for the object's whole life.
    if (enabled) ptr = nativeCtor ();
  }

  public boolean enabled() {
    return (0 != ptr);
  }

  /**
   * Starts a new history by clearing all entries and pushing current as the first one; returns 0
   * without touching anything when disabled.
   */
  public synchronized long load(Bitmap current) {
    if (0 != ptr) {
      nativeClear(ptr);
      return push(current);
    }
    return 0;
  }

  /**
   * Returns whatever handle the native push yields, or 0 when history is off.
   */
  public synchronized long push(Bitmap current) {
    long p = 0;
    if (enabled()) {
      p = nativePush(ptr, current);
    }
    return p;
  }

  public synchronized void clearAll() {
    if (enabled()) nativeClear(ptr);
  }

  public int size() {
    if (enabled()) return nativeSize(ptr);
    else return 0;
  }

  public int position() {
    // -1 marks a disabled history.
    if (enabled()) return nativeGetPosition(ptr);
    else return -1;
  }

  public long getBytesCount() {
    if (enabled()) return nativeBytesCount(ptr);
    else return 0;
  }

  /**
   * After dispose ptr is 0, so the object behaves as disabled and later calls are no-ops; a second
   * dispose does nothing.
   */
  public synchronized void dispose() {
    if (enabled()) {
      nativeDispose(ptr);
      ptr = 0;
    }
  }

  public synchronized MoaHistoryBitmap redo() {
    Bitmap bmp;
    if (!enabled() || !this.canRedo()) {
      return null;
    }
    // The native side reports the redo target as {width, height}; anything other than two positive
    // values aborts before any allocation.
    int[] res = this.getRedoBitmapSize();
    if (null == res || res.length != 2) {
      return null;
    }
    if (res[0] <= 0 || res[1] <= 0) {
      return null;
    }
    try {
      // For example, a reported size of {640, 480} gives a 640x480 ARGB_8888 bitmap of 640*480*4 =
      // 1,228,800 bytes for nativeRedo to write into.
      bmp = this.mFactory.create (res[0], res[1], Bitmap.Config.ARGB_8888);
    } catch (Exception e) {
      e.printStackTrace ();
      return null;
    }
    long moa = nativeRedo(ptr, bmp);
    Log.d (TAG, String.format ("redo result: 0x%x", moa));
    // A zero handle means the native step failed; the freshly allocated bitmap is dropped and null
    // returned.
    if (moa == 0) {
      return null;
    }
    return new MoaHistoryBitmap(moa, bmp);
  }

  public synchronized MoaHistoryBitmap undo() {
    Bitmap bmp = null;
    // Same sequence as redo: check, fetch the size, allocate through the factory, then let native
    // code fill the bitmap.
    if (!enabled() || !this.canUndo()) {
      return null;
    }
    final int[] res = this.getUndoBitmapSize();
    if (null == res || res.length != 2) {
      return null;
    }
    if (res[0] <= 0 || res[1] <= 0) {
      return null;
    }
    try {
      bmp = this.mFactory.create (res[0], res[1], Bitmap.Config.ARGB_8888);
    } catch (Exception e) {
      e.printStackTrace ();
      return null;
    }
    final long moa = nativeUndo (ptr, bmp);
    Log.d (TAG, String.format ("undo result: 0x%x", moa));
    if (moa == 0) {
      return null;
    }
    return new MoaHistoryBitmap( moa, bmp );
  }

  public synchronized boolean canUndo() {
    return (enabled() && nativeCanUndo(ptr));
  }

  public synchronized boolean canRedo() {
    return (enabled() && nativeCanRedo(ptr));
  }

  public synchronized int[] getUndoBitmapSize() {
    if (enabled()) return nativeGetUndoBitmapSize(ptr);
    else return null;
  }

  public synchronized int[] getRedoBitmapSize() {
    if (enabled()) return nativeGetRedoBitmapSize(ptr);
    else return null;
  }

  static native void nativeClear(long ptr);
  static native long nativeCtor();
  static native void nativeDispose(long ptr);
  static native int nativeGetPosition(long ptr);
  static native long nativePush(long ptr, Bitmap bitmap);
  static native long nativeRedo(long ptr, Bitmap dst);
  static native long nativeUndo(long ptr, Bitmap dst);
  static native int nativeSize(long ptr);

  static native boolean nativeCanRedo(long ptr);
  static native boolean nativeCanUndo(long ptr);
  static native int[] nativeGetRedoBitmapSize(long ptr);
  static native int[] nativeGetUndoBitmapSize(long ptr);
  static native long nativeBytesCount(long ptr);

}
