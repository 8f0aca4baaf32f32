// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.util.WorkingDirectoryUtils
// (the runtime is not in the tree): the default working directory of scripts.
package org.lormerex.lormerex.util;

import android.content.Context;

import org.lormerex.lormerex.app.GlobalAppContext;

import java.io.File;

public final class WorkingDirectoryUtils {
    private static volatile String sPath;

    private WorkingDirectoryUtils() {
    }

    /** The set path, else the app's "scripts" folder; null before the application is known. */
    public static String getPath() {
        if (sPath != null) return sPath;
        Context context = GlobalAppContext.get();
        return context == null ? null : new File(context.getFilesDir(), "scripts").getPath();
    }

    public static void setPath(String path) {
        sPath = path;
    }
}
