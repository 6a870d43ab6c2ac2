package com.zenrivo.audiobook.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils2 {
    /**
     * Deletes the directory with everything in it; a plain file is deleted too.
     */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return dir.delete();
    }
}
