/*
 * Measures and empties the app's two cache folders. sizeOf walks each tree and adds up file
 * lengths. getTotalCacheSize turns the sum into a B, KB or MB label. delete removes everything
 * beneath each folder.
 */
package util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal and external cache folders.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null, and sizeOf counts null as 0 bytes.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        // For example, 2048 bytes is not under 1024 but is under 1048576, so it shows as "2.00KB";
        // Locale.US keeps the decimal separator a dot.
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long size = file.length();
        File[] children = file.listFiles();
        // listFiles is non-null only for a folder. A folder's own length is dropped and replaced
        // by the sum of its children, so an empty folder counts as 0.
        if (children != null) {
            size = 0;
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Empties a folder, keeping the folder itself. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete cannot remove a folder that still
                // has contents.
                delete(child);
                child.delete();
            }
        }
    }
}
