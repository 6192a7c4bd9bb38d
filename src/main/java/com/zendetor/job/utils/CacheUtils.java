package com.zendetor.job.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's cache folders (internal and external cache dirs).
 */
public class CacheUtils {

    /**
     * Total size of the cache folders, formatted like "0K", "512.00KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and folderSize
        // counts that as 0.
        size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache folders (the folders themselves stay).
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Recursive sum of file lengths. A missing path counts 0, and so does a folder whose listFiles
     * returns null because it cannot be read.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Depth first, so every child directory is emptied before its own delete. File.delete fails on
     * a non-empty directory. Failed deletes are ignored and leave the file in place.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Bytes as B/KB/MB/GB/TB with two decimals; under 1 KB gives "0K".
     */
    public static String formatSize(double bytes) {
        // For example, 1023 bytes gives "0K", 1536 bytes gives "1.50KB", and 5 * 1024 * 1024 bytes
        // gives "5.00MB".
        double kb = bytes / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        // The scaling stops at TB, so 2048 TB stays "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // BigDecimal is built from the decimal text of the double, so HALF_UP rounds the digits as
        // printed: 1.005 gives "1.01".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
