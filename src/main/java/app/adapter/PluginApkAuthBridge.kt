/*
 * Derives SHA-256 fingerprints of an APK's signing certificates and checks or records plugin
 * enablement and authorization against stores reached by reflection. Fingerprints come from
 * PackageManager archive info first, then from a second legacy-only query, and finally from JAR
 * entry verification. resolveFingerprintsForLoad extracts them and caches a non-empty result in a
 * sidecar file beside the APK. readFingerprintSidecar accepts that cache only while the APK's size
 * and modification time still match. The enable, trust and authorization checks each load a Kotlin
 * object singleton through its INSTANCE field and invoke a method by name, so every failure is
 * caught and turned into a fixed default.
 */
package app.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import java.io.File
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.jar.JarFile
import org.lormerex.lormerex.core.plugin.center.PluginAuthorizationStore
import org.lormerex.lormerex.core.plugin.center.PluginEnableStore
import org.lormerex.lormerex.core.plugin.center.PluginTrustManager

object PluginApkAuthBridge {
    private const val TAG = "PluginApkAuthBridge"
    /**
     * Appended to the full APK file name, so plugin.apk gets plugin.apk.fp in the same directory.
     */
    private const val FINGERPRINT_SIDECAR_SUFFIX = ".fp"

    fun sha256Hex(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Each byte prints as two lowercase hex digits, and Java's formatter treats a negative
        // Byte as unsigned, so -1 becomes "ff" and the 32-byte digest always yields 64 characters.
        return digest.digest(bytes).joinToString("") { "%02x".format(it) }
    }

    fun extractSignatureFingerprints(signatures: Array<Signature>?): List<String> {
        if (signatures == null) return emptyList()
        // A signature whose bytes fail to hash is dropped rather than failing the whole list;
        // distinct keeps first-seen order, so a certificate listed twice yields one entry.
        return signatures
            .mapNotNull { sig -> runCatching { sha256Hex(sig.toByteArray()) }.getOrNull() }
            .distinct()
    }

    fun sha256FingerprintsFromApk(context: Context, apkFile: File): List<String> {
        // A missing path, a directory or a zero-length file returns no fingerprints without asking
        // PackageManager.
        if (!apkFile.isFile || apkFile.length() <= 0L) {
            Log.w(TAG, "sha256FingerprintsFromApk: missing or empty ${apkFile.name}")
            return emptyList()
        }

        val apkPath = apkFile.absolutePath
        val pm = context.packageManager
        // Requests both the newer signing info and the legacy signatures in one parse, so the
        // chain below can fall back without parsing again.
        @Suppress("DEPRECATION")
        val flags = PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES or PackageManager.GET_META_DATA
        // When the archive cannot be parsed at all, only the JAR verification path is tried.
        val info = pm.getPackageArchiveInfo(apkPath, flags) ?: run {
            Log.w(TAG, "getPackageArchiveInfo returned null for ${apkFile.name}; trying zip fallback")
            return readMetaInfFingerprints(apkFile)
        }

        info.applicationInfo?.sourceDir = apkPath
        info.applicationInfo?.publicSourceDir = apkPath

        // Preference order is current signers, then the rotation history, then legacy signatures;
        // each ifEmpty runs only when the list before it came back empty. With no signingInfo at
        // all, legacy signatures are used directly.
        val fingerprints = info.signingInfo?.let { signingInfo ->
            extractSignatureFingerprints(signingInfo.apkContentsSigners)
                .ifEmpty {
                    @Suppress("DEPRECATION")
                    extractSignatureFingerprints(signingInfo.signingCertificateHistory)
                }
                .ifEmpty {
                    @Suppress("DEPRECATION")
                    extractSignatureFingerprints(info.signatures)
                }
        } ?: run {
            @Suppress("DEPRECATION")
            extractSignatureFingerprints(info.signatures)
        }

        if (fingerprints.isNotEmpty()) {
            Log.i(TAG, "Extracted ${fingerprints.size} archive fingerprint(s) for ${info.packageName}")
            return fingerprints
        }

        // A second query with only the legacy flag runs when every list above was empty.
        @Suppress("DEPRECATION")
        val legacyInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES or PackageManager.GET_META_DATA)
        if (legacyInfo != null) {
            legacyInfo.applicationInfo?.sourceDir = apkPath
            legacyInfo.applicationInfo?.publicSourceDir = apkPath
            val legacyFingerprints = @Suppress("DEPRECATION")
            extractSignatureFingerprints(legacyInfo.signatures)
            if (legacyFingerprints.isNotEmpty()) {
                Log.i(TAG, "Extracted ${legacyFingerprints.size} legacy archive fingerprint(s) for ${legacyInfo.packageName}")
                return legacyFingerprints
            }
        }

        // Last resort: verify the archive as a JAR and use the certificates common to all its
        // entries.
        val metaInfFingerprints = readMetaInfFingerprints(apkFile)
        if (metaInfFingerprints.isNotEmpty()) {
            Log.i(TAG, "Extracted ${metaInfFingerprints.size} META-INF fingerprint(s) from ${apkFile.name}")
            return metaInfFingerprints
        }

        // An empty list means no source yielded a certificate; isGranted and grant both return
        // false for it.
        Log.w(TAG, "No APK signatures found for ${apkFile.name}")
        return emptyList()
    }

    private fun fingerprintSidecarFile(apkFile: File): File =
        File(apkFile.parentFile, apkFile.name + FINGERPRINT_SIDECAR_SUFFIX)

    /**
     * Layout written by writeFingerprintSidecar is the APK size, then its lastModified, then one
     * fingerprint per line. Example: an APK of 1234 bytes with mtime 5678 and a sidecar
     * "1234\n5678\nab12" returns [ab12]; once the APK is rewritten to 1300 bytes, null is
     * returned. Fewer than three lines, unparseable numbers, a missing APK or only blank
     * fingerprint lines also give null.
     */
    fun readFingerprintSidecar(apkFile: File): List<String>? {
        val sidecar = fingerprintSidecarFile(apkFile)
        if (!sidecar.isFile) return null
        val lines = sidecar.readLines()
        if (lines.size < 3) return null
        val size = lines[0].toLongOrNull() ?: return null
        val mtime = lines[1].toLongOrNull() ?: return null
        if (!apkFile.isFile || apkFile.length() != size || apkFile.lastModified() != mtime) return null
        return lines.drop(2).filter { it.isNotBlank() }.distinct().takeIf { it.isNotEmpty() }
    }

    fun writeFingerprintSidecar(apkFile: File, fingerprints: List<String>) {
        // Nothing is written for an empty list, so a sidecar never records an absence of
        // fingerprints; otherwise the file is overwritten in full.
        if (fingerprints.isEmpty() || !apkFile.isFile) return
        val sidecar = fingerprintSidecarFile(apkFile)
        sidecar.parentFile?.mkdirs()
        val payload = buildString {
            // No trailing newline is added, so readLines yields exactly the size, the mtime and
            // the fingerprints.
            append(apkFile.length()).append('\n')
            append(apkFile.lastModified())
            fingerprints.forEach { fp ->
                append('\n').append(fp)
            }
        }
        sidecar.writeText(payload)
    }

    fun resolveFingerprintsForLoad(
        context: Context,
        apkFile: File,
        pluginId: String,
    ): List<String> {
        // Extracts from the APK itself rather than reading the sidecar, then refreshes the sidecar
        // with the result.
        val fingerprints = sha256FingerprintsFromApk(context, apkFile)
        Log.d(TAG, "resolveFingerprintsForLoad($pluginId): extracted ${fingerprints.size} fingerprint(s)")

        // An empty result leaves any existing sidecar untouched.
        if (fingerprints.isNotEmpty()) {
            writeFingerprintSidecar(apkFile, fingerprints)
        }
        return fingerprints
    }

    /**
     * A JarFile entry's certificates are only available after its data has been read to the end,
     * which is why each entry is read fully and the bytes discarded. META-INF entries, matched
     * case-insensitively, are excluded. The result is the signer set shared by every remaining
     * entry, so one unsigned entry (an empty set) empties it. An archive with no such entries
     * gives null from reduceOrNull and thus an empty list, and any I/O or parse failure also
     * yields an empty list.
     */
    fun readMetaInfFingerprints(apkFile: File): List<String> {
        val jarFingerprints = runCatching {
            JarFile(apkFile).use { jar ->
                jar.entries().asSequence()
                    .filterNotNull()
                    .filter { entry ->
                        val name = entry.name.uppercase()
                        !entry.isDirectory && !name.startsWith("META-INF/")
                    }
                    .map { entry ->
                        jar.getInputStream(entry).use { input -> input.readBytes() }
                        entry.certificates.orEmpty()
                            .filterIsInstance<X509Certificate>()
                            .map { cert -> sha256Hex(cert.encoded) }
                            .toSet()
                    }
                    .reduceOrNull { signers, entrySigners -> signers intersect entrySigners }
                    .orEmpty()
                    .toList()
            }
        }.getOrElse { emptyList() }
        return jarFingerprints
    }

    /**
     * Returns true when the enable store cannot be loaded or the call throws, so a plugin counts
     * as enabled by default; the trailing true is passed to the store as its own default.
     */
    fun isPluginEnabled(context: Context, pluginId: String): Boolean {
        val app = PluginFileStorage.toApplicationContext(context)
        return runCatching {
            val store = loadKotlinInstance(PluginEnableStore::class.java.name)
                ?: return true
            PluginEnableStore::class.java.getMethod(
                "isEnabled",
                Context::class.java,
                String::class.java,
                java.lang.Boolean.TYPE,
            ).invoke(store, app, pluginId, true) == true
        }.getOrDefault(true)
    }

    /**
     * Unlike isPluginEnabled, any failure to reach PluginTrustManager counts as not authorized.
     */
    fun isAuthorized(context: Context, pluginId: String): Boolean {
        val app = PluginFileStorage.toApplicationContext(context)
        return runCatching {
            val store = loadKotlinInstance(PluginTrustManager::class.java.name)
                ?: return false
            PluginTrustManager::class.java.getMethod(
                "isAuthorized",
                Context::class.java,
                String::class.java,
            ).invoke(store, app, pluginId) == true
        }.getOrDefault(false)
    }

    fun isGranted(context: Context, pluginId: String, fingerprints: List<String>): Boolean {
        // An empty fingerprint list is never granted; otherwise the whole list goes to the store
        // as one argument, and only a Boolean true result counts.
        if (fingerprints.isEmpty()) return false
        val app = PluginFileStorage.toApplicationContext(context)
        return runCatching {
            val store = loadKotlinInstance(PluginAuthorizationStore::class.java.name)
                ?: return false
            PluginAuthorizationStore::class.java.getMethod(
                "isGranted",
                Context::class.java,
                String::class.java,
                List::class.java,
            ).invoke(store, app, pluginId, fingerprints) == true
        }.getOrDefault(false)
    }

    /**
     * 将本次解包得到的签名指纹写入插件授权表（通过反射调用 `PluginAuthorizationStore.grant`）。
     * 若 `grant` 的第三个参数为 `String` 则逐指纹调用，否则一次传入整个列表；写入后以 [isGranted] 校验是否生效。
     */
    fun grant(context: Context, pluginId: String, fingerprints: List<String>): Boolean {
        if (fingerprints.isEmpty()) return false
        val app = PluginFileStorage.toApplicationContext(context)
        return runCatching {
            val store = loadKotlinInstance(PluginAuthorizationStore::class.java.name)
                ?: run {
                    Log.w(TAG, "PluginAuthorizationStore unavailable: no INSTANCE")
                    return false
                }
            val grantMethod = PluginAuthorizationStore::class.java.methods.firstOrNull { it.name == "grant" }
                ?: run {
                    return false
                }
            val params = grantMethod.parameterTypes
            when {
                params.size == 3 && params[2] == String::class.java -> {
                    fingerprints.forEach { fp ->
                        grantMethod.invoke(store, app, pluginId, fp)
                    }
                }
                // Any other three-parameter signature receives the whole list; a mismatched
                // parameter type surfaces as an exception caught below.
                params.size == 3 -> {
                    grantMethod.invoke(store, app, pluginId, fingerprints)
                }
                else -> {
                    Log.w(TAG, "Unexpected PluginAuthorizationStore.grant signature")
                    return false
                }
            }
            val ok = isGranted(app, pluginId, fingerprints)
            if (ok) {
                Log.i(TAG, "PluginAuthorizationStore.grant($pluginId, ${fingerprints.size} fp) OK")
            } else {
                Log.w(TAG, "PluginAuthorizationStore.grant($pluginId) did not persist")
            }
            ok
        }.getOrElse { t ->
            Log.w(TAG, "PluginAuthorizationStore.grant failed: ${t.message ?: t.javaClass.simpleName}")
            // Reflection errors, including exceptions thrown inside grant itself, end here as
            // false; the class name is logged when the throwable has no message.
            false
        }
    }

    /** Whether any one of the fingerprints is still granted to the plugin. */
    fun hasAnyAuthorization(context: Context, pluginId: String, fingerprints: List<String>): Boolean =
        fingerprints.any { isGranted(context, pluginId, listOf(it)) }

    /**
     * Kotlin object declarations expose their singleton as a static INSTANCE field, which is read
     * here; a missing class or field yields null instead of an exception.
     */
    fun loadKotlinInstance(className: String): Any? =
        runCatching {
            Class.forName(className).getField("INSTANCE").get(null)
        }.getOrNull()
}
