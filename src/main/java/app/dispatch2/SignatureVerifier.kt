/*
 * Confirms that a package is installed under the caller's uid and that its signer certificates
 * give a pin, computed by CertPinner, equal to certPin; any exception is logged and returns false.
 */
package app.dispatch2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

internal object SignatureVerifier {
    fun verifyPackageCert(ctx: Context, pkgName: String, callerUid: Int, certPin: String): Boolean {
        return runCatching {
            // Android user id that owns the caller's uid
            val userId = callerUid / 100000
            val packageManager = ctx.packageManager
            val packageInfo = if (userId == 0) {
                packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                // Users other than user 0 are queried through getPackageInfoAsUser, called by
                // reflection with the user id.
                packageManager.javaClass
                    .getMethod("getPackageInfoAsUser", String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(packageManager, pkgName, PackageManager.GET_SIGNING_CERTIFICATES, userId) as PackageInfo
            }
            val certs = packageInfo.signingInfo?.apkContentsSigners?.map { it.toByteArray() }
            // A null signingInfo reaches computeCertPin as null rather than failing here.
            packageInfo.applicationInfo?.uid == callerUid && CertPinner.computeCertPin(certs) == certPin
        }.getOrElse { Log.w("ZhiliuHelper", "cannot read signing info of $pkgName", it); false }
    }
}
