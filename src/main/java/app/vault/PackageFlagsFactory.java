package app.vault;

import android.content.pm.PackageManager;

public final class PackageFlagsFactory {
    /**
     * Asks for signing certificates; PackageInfoFlags needs API 33.
     */
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES);
    }

    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        // Zero means no extra resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
