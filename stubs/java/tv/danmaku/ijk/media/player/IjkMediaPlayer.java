/*
 * Stand-in for the app's ijkplayer build: its global set-up only (native libraries, the player's
 * storage directory, the app context). There are no native libraries here, so nothing is loaded.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;

import java.io.File;

public class IjkMediaPlayer {
    /** Loads the native libraries in place of the default loader. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    public static void loadLibrariesOnce(LibLoader libLoader) {
    }

    /** Sets the directory where the player keeps its files, creating it. */
    public static void psglobal_init(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    public static void setContext(Context appContext) {
    }
}
