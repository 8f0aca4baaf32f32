/*
 * Builds observation claims for this app: a version string and SHA-256 fingerprints of the signing
 * certificates of this app and of the Vault package. collect is the only public entry point; it
 * catches every lookup failure and stores an empty string for that field instead.
 */
package com.garroro.app.data.remote

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * 观测向声明。
 * - [Claims.appVer]：应用版本
 * - [Claims.hostSigFp]：宿主签名指纹
 * - [Claims.vaultSigFp]：Vault APK 签名证书 SHA-256（小写 hex）。
 *   缺 Vault 或读取失败时无法得到，填空字符串。
 */
object LicenseObsClaims {

    data class Claims(
        val appVer: String,
        val hostSigFp: String,
        val vaultSigFp: String,
    )

    /** SHA-256 of the first signing certificate of [packageName], lowercase hex. */
    private fun signingCertSha256(context: Context, packageName: String): String {
        val pi = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        /**
         * Only the first signer is hashed; a null signingInfo gives an empty string, while a
         * missing package throws to the caller.
         */
        val certs = pi.signingInfo?.apkContentsSigners ?: return ""
        /**
         * Each digest byte becomes two lowercase hex digits, so the 32-byte digest yields 64
         * characters; a byte of 10 prints as 0a.
         */
        return MessageDigest.getInstance("SHA-256").digest(certs[0].toByteArray()).joinToString("") { b -> "%02x".format(b) }
    }

    /**
     * Same hashing as signingCertSha256, but for the fixed Vault package, with any failure,
     * including an absent package, returning an empty string.
     */
    private fun vaultSigningCertSha256(context: Context): String {
        val pm = context.packageManager
        return try {
            val pi = pm.getPackageInfo("com.garroro.vault", PackageManager.GET_SIGNING_CERTIFICATES)
            val certs = pi.signingInfo?.apkContentsSigners ?: return ""
            val md = MessageDigest.getInstance("SHA-256")
            md.digest(certs[0].toByteArray()).joinToString("") { b -> "%02x".format(b) }
        } catch (_: Throwable) {
            ""
        }
    }

    fun collect(context: Context): Claims {
        // The version is a fixed string here, not read from the installed package.
        val appVer = "1.0.2"
        val hostFp = try {
            signingCertSha256(context, context.packageName)
        } catch (_: Throwable) {
            ""
        }
        return Claims(
            appVer = appVer,
            hostSigFp = hostFp,
            vaultSigFp = vaultSigningCertSha256(context),
        )
    }
}
