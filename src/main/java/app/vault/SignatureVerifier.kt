package app.vault

import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import java.security.MessageDigest

/** Checks a downloaded vault APK before it may be installed. */
internal object SignatureVerifier {
    class Verification(val ok: Boolean, val reason: String?)

    /** Lower-case hex SHA-256 of the file, or null when it can't be read. */
    fun sha256Hex(file: File): String? = runCatching {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buf = ByteArray(65536)
            while (true) {
                val n = input.read(buf)
                if (n == -1) break
                digest.update(buf, 0, n)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()

    /**
     * The APK must hash to [expectedSha256], be the vault package and be signed by the same
     * certificates as this app.
     */
    fun verifyApk(context: Context, apk: File, expectedSha256: String?): Verification {
        val actual = sha256Hex(apk)
        if (actual == null || !actual.equals(expectedSha256, ignoreCase = true)) {
            return Verification(false, "保险柜 APK SHA-256 校验失败")
        }
        val pm = context.packageManager
        @Suppress("DEPRECATION")
        val archive = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
            ?: return Verification(false, "无法读取保险柜 APK")
        if (archive.packageName != "com.garroro.vault") {
            return Verification(false, "保险柜 APK 包名不符：${archive.packageName}")
        }
        val apkSigners = archive.signingInfo?.apkContentsSigners?.map { it.toCharsString() }?.toSet()
        val hostSigners = runCatching {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners?.map { it.toCharsString() }?.toSet()
        }.getOrNull()
        if (apkSigners.isNullOrEmpty() || apkSigners != hostSigners) {
            return Verification(false, "保险柜 APK 签名与本应用不一致")
        }
        return Verification(true, null)
    }
}
