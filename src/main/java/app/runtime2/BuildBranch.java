/*
 * Builds a one-line diagnostic string that reports the device API level and the runtime branch and
 * flags picked from it. isApiAtLeast is the single comparison behind every choice.
 */
package app.runtime2;

import android.os.Build;

public final class BuildBranch {
    public static String describe() {
        int sdk = Build.VERSION.SDK_INT;
        // The checks run from the highest level down. SDK 34 or newer gives "api34-lite", 29 to 33
        // gives "api29-33", and anything older gives "legacy".
        String branch = isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? "api34-lite" : isApiAtLeast(Build.VERSION_CODES.Q) ? "api29-33" : "legacy";
        // All four flags share the API 34 threshold. On SDK 33 each prints false, and on SDK 34
        // each prints true.
        boolean roDex = isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
        boolean skipMirror = isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
        boolean deferSearchDir = isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
        boolean idleDexWarm = isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
        return new StringBuilder("api=").append(sdk).append(" branch=").append(branch).append(" dualProcess=true roDex=").append(roDex)
                .append(" skipMirror=")
                .append(skipMirror).append(" deferSearchDir=").append(deferSearchDir).append(" idleDexWarm=").append(idleDexWarm)
                .append(" prewarm=2").toString();
    }

    /**
     * The comparison is inclusive: on SDK 29, isApiAtLeast(29) returns true.
     */
    public static boolean isApiAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
