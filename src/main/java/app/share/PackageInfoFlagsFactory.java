package app.share;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsFactory {

    /**
     * Package info flags with no options set.
     */
    public static PackageManager.PackageInfoFlags createFlags() {
        // PackageInfoFlags exists only from API level 33; 0 sets no flags.
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
