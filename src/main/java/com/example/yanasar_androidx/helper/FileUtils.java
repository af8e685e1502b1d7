package com.example.yanasar_androidx.helper;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and deletion of files and directory trees.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Total size of the tree in megabytes, e.g. "12.34M"; "" when it is empty or absent. */
    public static String getDirSize(File dir) {
        long size = sizeOf(dir);
        return size == 0 ? "" : String.format(Locale.US, "%.2fM", size / 1048576.0);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Deletes the tree, the directory itself included. */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
