package com.adobe.creativesdk.aviary.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Keeps bitmap pixels in raw files under the external cache "savedInstances" directory, so a
 * Bundle only carries the path and size metadata.
 */
public final class BitmapRetention {

  private static final String TAG = BitmapRetention.class.getSimpleName();

  private BitmapRetention() {
  }

  /**
   * Removes bitmaps that were not properly handled and are still persisted on the devices storage.
   */
  public static void cleanUpCache(Context context) {
    Log.i(TAG, "cleanUpCache");
    SystemUtils.throwIfUiThread();

    final File parent = getParentDir(context);
    final long time = System.currentTimeMillis();

    if (parent != null) {
      final File[] files = parent.listFiles(pathname -> {
        Log.v(TAG, "accept: " + pathname.getName() + ", time: " + pathname.lastModified() + ", now: " + time);
        // Only ".bmp" files older than three days (3 * 86,400,000 = 259,200,000 ms) are deleted,
        // so a recently saved bitmap that has not been loaded yet survives.
        return pathname.getName().endsWith(".bmp") && time - pathname.lastModified() > (DateUtils.DAY_IN_MILLIS * 3);
      });
      Log.v(TAG, "files to be removed: " + files.length);
      for (File f : files) {
        Log.w(TAG, "have to delete: " + f.getAbsolutePath());
        f.delete();
      }
    } else {
      Log.e(TAG, "parent is null");
    }
  }

  private static File getParentDir(final Context context) {
    File parent = new File(context.getExternalCacheDir(), "savedInstances");
    //noinspection ResultOfMethodCallIgnored
    parent.mkdirs();
    if (parent.isDirectory()) return parent;
    return null;
  }

  /**
   * Returns null on IOException. save also returns null for a recycled or empty bitmap or an
   * unusable cache directory, so callers must handle null.
   */
  public static Bundle safeSave(final Context context, final Bitmap bitmap) {
    try {
      return save(context, bitmap);
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Saves the raw pixels of the bitmap to a file in the external cache directory through a
   * RandomAccessFile. Creates a Bundle object containing height, width, config and file path.
   *
   * @param context Context object to get external cache directory.
   * @param bitmap  Bitmap to write.
   * @return Bundle containing height, width, config and file path of the stored bitmap.
   * @throws IOException if the file can't be written
   */
  public static Bundle save(final Context context, final Bitmap bitmap) throws IOException {
    // nothing to save from a recycled bitmap
    if (bitmap.isRecycled()) {
      return null;
    }
    int bytesCount = bitmap.getByteCount();
    if (bytesCount == 0) {
      // return null if getByteCount returns 0.
      Log.e(TAG, "bytesCount returned 0");
      return null;
    }
    ByteBuffer compressByteBuffer = ByteBuffer.allocateDirect(bytesCount);
    // The buffer is exactly getByteCount() bytes so the copy fills it. Flip then sets the limit to
    // the written bytes and the position to 0, so the write starts at the first pixel.
    bitmap.copyPixelsToBuffer(compressByteBuffer);
    ((Buffer) compressByteBuffer).flip();

    final File parent = getParentDir(context);
    if (parent == null) {
      Log.e(TAG, "Failed to access cache directory");
      return null;
    }

    // The ".bmp" suffix is what cleanUpCache matches. The content is raw pixels, not a BMP image.
    final File f = new File(parent, "savedBitmap" + System.currentTimeMillis() + ".bmp");
    final RandomAccessFile randomAccessFile = new RandomAccessFile(f, "rw");
    final FileChannel fc = randomAccessFile.getChannel();

    try {
      fc.write(compressByteBuffer);
    } finally {
      fc.close();
      randomAccessFile.close();
    }

    Bundle result = new Bundle();
    result.putString("src.uri", f.getAbsolutePath());
    // A null config stores no key, and load then falls back to ARGB_8888.
    if(bitmap.getConfig() != null) {
      result.putString("src.config", bitmap.getConfig().name());
    }
    result.putInt("src.width", bitmap.getWidth());
    result.putInt("src.height", bitmap.getHeight());

    return result;
  }

  public static Bitmap safeLoad(final Bundle state) {
    if (state == null) {
      return null;
    }
    try {
      return load(state);
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Loads the Bitmap and deletes the file it was stored in.
   *
   * @param state Bundle containing height, width, config and file path of the right Bitmap.
   * @return Bitmap assigned to path within the Bundle.
   * @throws IOException if the file can't be read
   */
  public static Bitmap load(final Bundle state) throws IOException {

    int width = state.getInt("src.width", 0);
    int height = state.getInt("src.height", 0);
    String configName = state.getString("src.config", Bitmap.Config.ARGB_8888.name());
    String path = state.getString("src.uri", null);
    //Check if Bundle contains missing or corrupt state trace
    if (width < 1 || height < 1 || TextUtils.isEmpty(configName) || TextUtils.isEmpty(path)) {
      Log.w(TAG, "width=" + width + ", height=" + height + ", config=" + configName + ", uri=" + path);
      return null;
    }

    final File f = new File(path);
    final RandomAccessFile randomAccessFile = new RandomAccessFile(f, "r");
    final FileChannel fc = randomAccessFile.getChannel();
    // The whole file is mapped. If it is shorter than the bitmap needs, copyPixelsFromBuffer
    // throws, and the catch below returns null.
    final MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());

    mbb.load();

    final Bitmap bitmap;
    try {
      bitmap = Bitmap.createBitmap(width,
          height,
          Bitmap.Config.valueOf(configName));

      bitmap.copyPixelsFromBuffer(mbb);
    } catch (Exception iae) {
      iae.printStackTrace();
      return null;
    } finally {
      fc.close();
      randomAccessFile.close();
      // The file is deleted even when loading fails, so a saved Bundle can be loaded only once.
      f.delete();
    }

    return bitmap;
  }

}
