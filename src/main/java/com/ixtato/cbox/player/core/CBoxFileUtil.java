package com.ixtato.cbox.player.core;

import android.os.Environment;

/**
 * Where the engine keeps its files.
 */
public class CBoxFileUtil {

    public static String getAppFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * Ends with "/"; the package name follows it.
     */
    public static String getDataPath() {
        return Environment.getDataDirectory().getAbsolutePath() + "/data/";
    }
}
