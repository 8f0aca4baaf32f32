package app.vault;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VaultPackageQuery {
    /**
     * Throws NameNotFoundException when com.garroro.vault is not installed.
     */
    public static PackageInfo getVaultPackageInfo(PackageManager manager, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo("com.garroro.vault", flags);
    }
}
