package app.dispatch2

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/** The pin of an app's signing certificates: SHA-256 of each, lower-case hex, sorted, joined by ':'. */
object CertPinner {
    fun computeCertPin(certs: List<ByteArray>?): String? {
        if (certs.isNullOrEmpty()) return null
        return certs.map { cert ->
            MessageDigest.getInstance("SHA-256").digest(cert).joinToString("") { "%02x".format(it) }
        }.sorted().joinToString(":")
    }

    /** The pin of this app's own signers, or null when the platform gives none. */
    fun readCertPin(context: Context): String? = runCatching {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        computeCertPin(info.signingInfo?.apkContentsSigners?.map { it.toByteArray() })
    }.getOrNull()
}
