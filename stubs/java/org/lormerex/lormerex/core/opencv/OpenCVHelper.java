// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.core.opencv.OpenCVHelper
// (the runtime is not in the tree): loads OpenCV's native library once, through the real
// OpenCVLoader, and tells the callback when the attempt is over.
package org.lormerex.lormerex.core.opencv;

import android.content.Context;
import android.util.Log;

import org.opencv.android.OpenCVLoader;

public final class OpenCVHelper {
    private static final String TAG = "OpenCVHelper";

    private static volatile boolean sInitialized;

    private OpenCVHelper() {
    }

    public interface InitializeCallback {
        void onInitFinish();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** Loads the native library unless it already is, then calls back (also after a failed load). */
    public static void initIfNeeded(Context context, InitializeCallback callback) {
        synchronized (OpenCVHelper.class) {
            if (!sInitialized) {
                try {
                    sInitialized = OpenCVLoader.initLocal();
                } catch (Throwable e) {
                    Log.w(TAG, "OpenCV native load failed: " + e);
                }
            }
        }
        if (callback != null) callback.onInitFinish();
    }
}
