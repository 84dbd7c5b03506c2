/*
 * Finds the folder on external storage where output images are written: the public DCIM directory,
 * or the storage root when that lookup gives null, with a fixed subfolder appended and created if
 * missing. A separate check reports whether storage is usable.
 */
package com.adobe.creativesdk.aviary.internal.media;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Utility class for storage that returns prefixes, folder names, paths, and other utilities
 */
public final class StorageInfo {

    public static final String IMAGE_PREFIX = "IMG";
    public static final String DIR_AVIARY = "100AVIARY";
    public static final String DIR_DATA = "data";
    public static final String DIR_ANDROID = "Android";

    
    private static final String LOG_TAG = "StorageInfo";

    private StorageInfo() {}
    
    /**
     * Falls back to the storage root only when the DCIM lookup returns null.
     */
    public static File getExternalStorage() {
        File file = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM );
        if ( null == file ) file = Environment.getExternalStorageDirectory();
        return file;
    }
    
    /**
     * A state of checking counts as available, so this can return true before the media has
     * finished mounting.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return ( Environment.MEDIA_CHECKING.equals( state ) || Environment.MEDIA_MOUNTED.equals( state ) );
    }
    
    public static File buildStorageOutputFolder() {
        File outputDir = null;
        final File parent = getExternalStorage();
        if ( null != parent ) {
            Log.v( LOG_TAG, "parent: " + parent.getAbsolutePath() );
            outputDir = buildPath( parent, StorageInfo.DIR_AVIARY );
            if ( null != outputDir ) {
                Log.v( LOG_TAG, "root: " + outputDir.getAbsolutePath() );
            } else {
                Log.e( LOG_TAG, "root is null" );
            }
            // The mkdirs result is not checked, so the returned folder may still not exist; null
            // comes back only when no parent was found.
            if ( null != outputDir && !outputDir.exists() ) {
                Log.v( LOG_TAG, "Aviary folder doesn't exist. Creating..." );
                outputDir.mkdirs();
            }
        } else {
            Log.e( LOG_TAG, "parent is null" );
        }
        return outputDir;
    }
    
    /**
     * Joins the non-empty segments onto base in order, skipping null or empty ones; DCIM plus the
     * folder name yields DCIM/100AVIARY.
     */
    private static File buildPath( File base, String... segments ) {
        File cur = base;
        for (String segment : segments) {
            if (!TextUtils.isEmpty(segment)) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }
}
