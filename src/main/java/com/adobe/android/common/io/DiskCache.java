package com.adobe.android.common.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Class for caching files on the disk.
 */
public final class DiskCache {

    /** Version of the cache, part of the shared preferences name */
    private static final int VERSION = 1;

    /** Class name */
    private static final String TAG = DiskCache.class.getSimpleName();

    /** Shared preferences for disk cache */
    private static SharedPreferences mSharedPreferences;

    /** Constructor */
    private DiskCache() {
        // Throwing here blocks instances even via reflection; the class only exposes static
        // helpers.
        throw new IllegalArgumentException("no instance");
    }

    /** Returns the cache directory*/
    public static File getCacheDir(Context context, String dirName, boolean generateNoMediaFile) {
        Log.i(TAG,"getCacheDir: " + dirName);

        File retVal = null;

        File dir = getCacheDir(context);
        retVal = new File(dir, dirName);
        // The .nomedia file is written only when this call creates the directory, so an existing
        // directory without one keeps lacking it.
        if (!retVal.exists()) {
            retVal.mkdirs();
            if (generateNoMediaFile) {
                FileUtils.createNoMediaFile(retVal);
            }
        }

        // mkdirs can fail, for example when storage is unavailable; callers must then handle a
        // null return.
        if (retVal.exists()) {
            Log.v(TAG,"result: " + retVal.getAbsolutePath());
        } else {
            Log.w(TAG,"result: null");
            retVal = null;
        }
        return retVal;
    }

    /** Cached file for our root cache directory */
    private static File cacheRootFile = null;

    /**
     * Returns the cache directory
     * @param ctx The application context.
     * @return  The cache directory
     */
    private static File getCacheDir(Context ctx) {

        // 1. Try to get the cached root directory from the preferences
        if (cacheRootFile == null) {
            // The preference is read only while the static field is null, so within one process
            // the remembered root is used until it stops existing.
            String rootPath = getSharedPreferences(ctx).getString("cache.file.root", null);
            if (!TextUtils.isEmpty(rootPath)) {

                Log.v(TAG,"cache dir from preference: " + rootPath);

                cacheRootFile = new File(rootPath);
            }
        }

        // 2. If the selected cache root is not available then try to select one again and remember it
        if (cacheRootFile == null || !cacheRootFile.exists()) {
            // Re-selection happens when the remembered root has gone, for example a removed card.
            cacheRootFile = getExternalCacheDir(ctx);

            // The internal fallback from step 3 is never stored, so the next process tries
            // external storage again.
            if (cacheRootFile != null && cacheRootFile.exists()) { // Remember it if it's available
                getSharedPreferences(ctx).edit().putString("cache.file.root", cacheRootFile.getAbsolutePath()).apply();
            }
        }

        // 3. Fall back to a directory inside the internal files dir
        if (cacheRootFile == null || !cacheRootFile.exists()) {
            // This directory is not created here; the mkdirs call on a child directory creates it
            // as a parent.
            cacheRootFile = new File(ctx.getFilesDir(), "cache"); //NB: "cache" is hardcoded
        }

        return cacheRootFile;
    }

    /**
     * Returns the shared preferences
     * @param ctx The application context.
     * @return  The shared preferences
     */
    private static SharedPreferences getSharedPreferences(Context ctx) {
        if (mSharedPreferences == null) {
            // With VERSION 1 and package "app.id" the file is "app.id.DiskCache.1"; raising
            // VERSION starts a fresh file and forgets the stored root.
            mSharedPreferences = ctx.getSharedPreferences(ctx.getPackageName()+"."+DiskCache.class.getSimpleName()+"."+VERSION, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * Returns the external cache directory
     * @param ctx The application context.
     * @return  The cache directory
     */
    public static File getExternalCacheDir(Context ctx) {
        File selectedFile = null;

        boolean externalAvailable = isExternalStorageAvailable();
        Log.d(TAG,"externalAvailable: " + externalAvailable);

        // getExternalCacheDirs exists only from KITKAT on; its entries can be null for volumes
        // that are not mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && externalAvailable) {
            // Choose the folder that has the greatest available capacity
            long maxAvailable = 0L;

            File[] cacheDirs = ctx.getExternalCacheDirs();

            for (File dir : cacheDirs) {
                if (dir != null && dir.exists()) {
                    long availableSpace = FileUtils.getAvailableSpace(dir);
                    // Strict comparison: ties keep the earlier directory, and a directory with 0
                    // bytes free is never selected.
                    if (availableSpace > maxAvailable) {
                        maxAvailable = availableSpace;
                        selectedFile = dir;
                    }
                }
            }
        }

        Log.v(TAG,"selectedFile: " + selectedFile);

        if ((selectedFile == null || !selectedFile.exists()) && externalAvailable) {
            // Fall back to the default external cache dir
            selectedFile = ctx.getExternalCacheDir();
        }

        // Fall back to internal cache dir
        if (selectedFile == null || !selectedFile.exists()) {
            selectedFile = ctx.getCacheDir();
        }

        return selectedFile;
    }

    /**
     * Returns true if the external storage is available. False otherwise.
     * @return  True if the external storage is available. False otherwise.
     */
    static boolean isExternalStorageAvailable() {
        boolean retVal = false;

        String state = Environment.getExternalStorageState();
        // MEDIA_CHECKING counts as available, not just MEDIA_MOUNTED.
        retVal = Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_CHECKING.equals(state);
        // Non-removable external storage is treated as available too
        if (!retVal) {
            // Non-removable storage counts as available whatever its reported state.
            if (!Environment.isExternalStorageRemovable()) {
                retVal = true;
            }
        }

        return retVal;
    }
}
