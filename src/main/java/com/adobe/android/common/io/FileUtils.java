package com.adobe.android.common.io;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

/**
 * Class for disk utilities.
 */
public final class FileUtils {

    /** .nomedia constant. */
    public static final String NO_MEDIA = ".nomedia";

    /**
     * Constructor
     */
    private FileUtils() {
        // Throwing blocks instances even via reflection.
        throw new IllegalArgumentException("No instance");
    }

    /**
     * Returns the capacity of a partition in bytes.
     * @param file  The file representing a file system partition
     * @return  The capacity of a partition in bytes
     */
    public static long getTotalSpace(File file) {
        long retVal = 0L;
        StatFs stat = new StatFs(file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            retVal = stat.getBlockCountLong() * stat.getBlockSizeLong();
        } else {
            // Both factors are cast before multiplying so the product cannot overflow int:
            // 1,000,000 blocks of 4096 bytes is 4,096,000,000, above 2,147,483,647.
            retVal = (long) stat.getBlockCount() * (long) stat.getBlockSize();
        }
        return retVal;
    }

    /**
     * Returns the available space of a partition in bytes.
     * @param file  The file representing a file system partition
     * @return  The available space of a partition in bytes
     */
    public static long getAvailableSpace(File file) {
        long retVal = 0L;
        StatFs stat = new StatFs(file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Counts only blocks available to applications, not reserved ones, so this can be
            // below the free total.
            retVal = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            retVal = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        }
        return retVal;
    }

    /**
     * Creates a {@link #NO_MEDIA} hidden file in a specific directory to indicate that all files in that
     * directory should be ignored by the media scanner, regardless of their extension.
     * @param parentDir The directory in which to generate the .nomedia file.
     */
    public static void createNoMediaFile(File parentDir) {
        // A null or non-directory argument is silently ignored, and a failed create is only
        // printed, never thrown.
        if (parentDir != null && parentDir.isDirectory()) {
            final File file = new File(parentDir, NO_MEDIA);
            // Calling this repeatedly is harmless; an existing file is left alone.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
