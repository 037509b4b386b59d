/*
 * Recursively deletes everything under getCacheDir() but keeps the directory itself.
 */
package com.teldatra.alias2.util;

import com.teldatra.alias2.AliasClipDollApplication;

import java.io.File;

/**
 * Empties the app's cache directory.
 */
public class CacheUtils {

    public static void clear() {
        deleteChildren(AliasClipDollApplication.instance.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file, which ends the recursion there.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete cannot remove a non-empty directory.
            deleteChildren(file);
            file.delete();
        }
    }
}
