/*
 * Measures how many bytes various groups of files take. Every measure walks directories with
 * sizeOf, which adds up file lengths recursively and can filter by name suffix. tempSizeOf narrows
 * WeChat's folders down to subfolders named like temp or cache, and formatSize turns a byte count
 * into text. The static size fields are plain holders that no method here writes.
 */
package app.device.info;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Junk and WeChat size scanners (bytes of real files; run them off the UI thread) and size
 * formatting.
 */
public class CleanSizeHelper {

    public static long junkSize;
    public static long wechatSize;
    public static long extraSize;
    public static long lastSelectedSize;
    public static long lastCacheSize;
    public static long wechatTempCache;

    // The app's cache plus every app's cache folder in external storage
    public static long getCacheSize(Context context) {
        // Android/data may be unreadable or absent; listFiles then returns null and only the app's
        // own cache is counted.
        long size = sizeOf(context.getCacheDir(), null);
        File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (apps != null) {
            for (File app : apps) {
                size += sizeOf(new File(app, "cache"), null);
            }
        }
        return size;
    }

    // *.log files in external storage
    public static long getLogSize(Context context) {
        return sizeOf(Environment.getExternalStorageDirectory(), ".log");
    }

    // The app's own files
    public static long getCurAppSize(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and sizeOf counts
        // null as 0.
        return sizeOf(context.getFilesDir(), null) + sizeOf(context.getExternalFilesDir(null), null);
    }

    // *.apk files in the download folder
    public static long getApkSize(Context context) {
        return sizeOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ".apk");
    }

    // Trash and recycle-bin folders at the top of external storage
    public static long getTrashSize(Context context) {
        long size = 0;
        File[] dirs = Environment.getExternalStorageDirectory().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                String name = dir.getName().toLowerCase();
                // Files at the top level match too, e.g. a file named trash.txt is counted by its
                // own length.
                if (name.contains("trash") || name.contains("recycle")) {
                    size += sizeOf(dir, null);
                }
            }
        }
        return size;
    }

    // WeChat's folder, old and new location
    public static long getWechatSize(Context context) {
        long size = 0;
        for (File dir : wechatDirs()) {
            size += sizeOf(dir, null);
        }
        return size;
    }

    // Folders named like temp or cache inside WeChat's folder
    public static long getWechatTempCache(Context context) {
        long size = 0;
        for (File dir : wechatDirs()) {
            size += tempSizeOf(dir);
        }
        return size;
    }

    // e.g. 512 -> "512B", 1536 -> "1.50KB"
    public static String formatSize(long bytes) {
        // The thresholds are powers of 1024, e.g. 5242880 bytes is under 1024^3 and gives
        // "5.00MB"; the decimal separator follows the default locale.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.2fKB", bytes / 1024f);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format("%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format("%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    private static File[] wechatDirs() {
        File root = Environment.getExternalStorageDirectory();
        return new File[]{new File(root, "tencent/MicroMsg"), new File(root, "Android/data/com.tencent.mm/MicroMsg")};
    }

    // Bytes of the files under file whose names end with suffix (all files when suffix is null)
    private static long sizeOf(File file, String suffix) {
        // Null and missing paths both give 0: a missing path is not a file, and its listFiles
        // returns null.
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            // The name is lower-cased before the test, so suffixes must be given in lower case;
            // ".log" matches APP.LOG.
            return suffix == null || file.getName().toLowerCase().endsWith(suffix) ? file.length() : 0;
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child, suffix);
            }
        }
        return size;
    }

    private static long tempSizeOf(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Plain files directly in these folders are never counted. A matching folder is
                // added whole and not searched again, so nothing is counted twice.
                if (child.isDirectory()) {
                    String name = child.getName().toLowerCase();
                    // e.g. MicroMsg/abc/cache counts in full, while MicroMsg/abc is only searched
                    // for such folders.
                    size += name.contains("temp") || name.contains("cache") ? sizeOf(child, null) : tempSizeOf(child);
                }
            }
        }
        return size;
    }
}
