package app.share

import android.util.Log
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.ProtectionLevel
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Builds and reads app packages. The inner package is a zip of the project: its files under their
 * relative '/' paths, `app.json` (the manifest) and an optional root `icon.png`. A package file is
 * "ZLPK" and an envelope around that zip (versions in [PackageEnvelope]); versions 2, 3 and 4 use
 * the [PacketCrypto.seal] layout: version byte, head, a one-shot key sealed under the envelope key
 * (12-byte IV + 32 + 16-byte tag), then the zip sealed under the one-shot key.
 */
class PackageBuilder {
    val json = ManifestJson(Gson())

    /**
     * Packs [projectDir] for this device: sealed under [kek], MAX as version 4 with aad {4}, the
     * other levels as version 2 without aad. [iconFile] becomes the root icon.png. Script
     * obfuscation is not applied: the tree has no obfuscator, so [obfuscateScripts] is only logged.
     */
    fun sealPackage(
        projectDir: File,
        manifest: AppPackageManifest,
        kek: SecretKey,
        iconFile: File?,
        obfuscateScripts: Boolean,
        protectionLevel: ProtectionLevel,
    ): ByteArray {
        if (obfuscateScripts) Log.w("RunPipeline", "packObfuscationSkipped reason=noObfuscator")
        val zip = buildZip(projectDir, manifest, iconFile)
        val sealed =
            if (protectionLevel == ProtectionLevel.MAX) {
                PacketCrypto.seal(PackageEnvelope.VERSION_KEK_MAX, null, zip, kek, byteArrayOf(PackageEnvelope.VERSION_KEK_MAX))
            } else {
                PacketCrypto.seal(PackageEnvelope.VERSION_KEK, null, zip, kek, null)
            }
        return PacketCrypto.addMagic(sealed)
    }

    /**
     * Packs [projectDir] as a server-coupled (version 5) package: version, [packageId] (16 bytes),
     * [localShare] (32 bytes), IV, then the zip under the key [LicenseCrypto2.deriveKey] makes of
     * [serverShare], [localShare] and [packageId], with aad = version + packageId; the layout
     * [PacketCrypto.openEnvelope] opens. [keyBytes] go to the server registration, not into the
     * package.
     */
    fun deriveEnvelopeKey(
        projectDir: File,
        manifest: AppPackageManifest,
        protectionLevel: ProtectionLevel,
        packageId: ByteArray,
        localShare: ByteArray,
        serverShare: ByteArray,
        iconFile: File?,
        obfuscateScripts: Boolean,
        keyBytes: ByteArray?,
        warnings: MutableList<String>,
    ): ByteArray {
        if (obfuscateScripts) warnings.add("obfuscationSkipped")
        val zip = buildZip(projectDir, manifest.copy(protectionLevel = protectionLevel.toWire()), iconFile)
        val key = LicenseCrypto2.deriveKey(serverShare, localShare, packageId)
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val head = byteArrayOf(PackageEnvelope.VERSION_SERVER) + packageId
        val cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        cipher.updateAAD(head)
        return PacketCrypto.addMagic(head + localShare + iv + cipher.doFinal(zip))
    }

    /** Opens a version 2 or 4 package sealed under [kek] and returns the zip. */
    fun decrypt(packageBytes: ByteArray, kek: SecretKey): ByteArray {
        val body = PacketCrypto.stripMagic(packageBytes)
        return when (val version = body[0]) {
            PackageEnvelope.VERSION_KEK -> openSealed(body, 1, kek, null)
            PackageEnvelope.VERSION_KEK_MAX -> openSealed(body, 1, kek, byteArrayOf(version))
            else -> throw IllegalArgumentException("不支持的包版本: $version")
        }
    }

    fun listScriptEntries(zipBytes: ByteArray): List<String> = Companion.listScriptEntries(zipBytes)

    /** The package's app.json; a blank main script is chosen from [scriptEntries]. */
    fun readManifest(zipBytes: ByteArray, scriptEntries: List<String>): AppPackageManifest {
        val text = readEntry(zipBytes, "app.json") ?: throw IllegalStateException("包内缺少 app.json")
        val read = json.decode(AppPackageManifest::class.java, String(text, Charsets.UTF_8))
        // Gson leaves absent fields null whatever the Kotlin type says.
        val name: String? = read.name
        val version: String? = read.version
        val mainScript: String? = read.mainScript
        return read.copy(
            name = name.orEmpty(),
            version = version ?: "1.0.0",
            mainScript = mainScript?.takeUnless { it.isBlank() } ?: defaultManifest(scriptEntries).mainScript,
        )
    }

    /** A manifest for a package without a readable app.json: no name, main script from [scriptPaths]. */
    fun defaultManifest(scriptPaths: List<String>): AppPackageManifest {
        val mainScript =
            scriptPaths.firstOrNull { it.endsWith("/main.js", ignoreCase = true) || it.equals("main.js", ignoreCase = true) }
                ?: scriptPaths.firstOrNull()
                ?: "scripts/main.js"
        return AppPackageManifest(name = "", mainScript = mainScript)
    }

    /** Deletes a package file if it is still there (after its contents were wiped). */
    fun eraseIfExists(file: File) {
        if (file.exists()) file.delete()
    }

    /** Writes every file of the zip under [targetDir]; entries that would land outside it are skipped. */
    fun extractAll(targetDir: File, zipBytes: ByteArray) {
        targetDir.mkdirs()
        val base = targetDir.canonicalFile
        ZipInputStream(ByteArrayInputStream(zipBytes)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val name = entry.name.replace('\\', '/').trimStart('/')
                val target = File(base, name)
                if (!entry.isDirectory && name.isNotEmpty() && target.canonicalPath.startsWith(base.path + File.separator)) {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }

    private fun buildZip(projectDir: File, manifest: AppPackageManifest, iconFile: File?): ByteArray {
        require(projectDir.isDirectory) { "项目目录不存在: ${projectDir.name}" }
        val icon = iconFile?.takeIf { it.isFile }
        val files =
            projectDir.walkTopDown()
                // Hidden folders (such as the workspace's .git) stay out of the package.
                .onEnter { it == projectDir || !it.name.startsWith(".") }
                .filter { it.isFile && !it.name.startsWith(".") }
                .map { it.relativeTo(projectDir).invariantSeparatorsPath to it }
                .filter { (path, _) -> path != "app.json" && !(icon != null && path == "icon.png") }
                .sortedBy { it.first }
                .toList()
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("app.json"))
            zip.write(json.encode(manifest).toByteArray(Charsets.UTF_8))
            zip.closeEntry()
            if (icon != null) {
                zip.putNextEntry(ZipEntry("icon.png"))
                icon.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
            for ((path, file) in files) {
                zip.putNextEntry(ZipEntry(path))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    /** Gson under the name the package code reads and writes manifests with. */
    class ManifestJson(private val gson: Gson) {
        fun <T> decode(type: Class<T>, text: String): T = gson.fromJson(text, type)

        fun encode(value: Any): String = gson.toJson(value)
    }

    companion object {
        private const val SEALED_KEY_SIZE = 12 + 32 + 16

        /** The zip's script (.js) files, '/' paths relative to the package root, in zip order. */
        fun listScriptEntries(zipBytes: ByteArray): List<String> {
            val names = mutableListOf<String>()
            ZipInputStream(ByteArrayInputStream(zipBytes)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val name = entry.name.replace('\\', '/').trimStart('/')
                    if (!entry.isDirectory && !name.contains("..") && name.endsWith(".js", ignoreCase = true)) {
                        names.add(name)
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
            return names
        }

        /** Opens a version 3 transfer envelope (65-byte sender key as head) with the session key. */
        fun unwrapEnvelope(payload: ByteArray, sessionKey: SecretKey): ByteArray {
            val body = PacketCrypto.stripMagic(payload)
            require(body[0] == PackageEnvelope.VERSION_SESSION) { "不支持的信封版本: ${body[0]}" }
            return openSealed(body, 1 + 65, sessionKey, null)
        }

        private fun readEntry(zipBytes: ByteArray, wanted: String): ByteArray? {
            ZipInputStream(ByteArrayInputStream(zipBytes)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory && entry.name.replace('\\', '/').trimStart('/') == wanted) {
                        return zip.readBytes()
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
            return null
        }

        /** Opens the sealed one-shot key at [offset] of [body] with [key] and [aad], then the zip after it. */
        private fun openSealed(body: ByteArray, offset: Int, key: SecretKey, aad: ByteArray?): ByteArray {
            if (body.size < offset + SEALED_KEY_SIZE + 12 + 16) throw IllegalArgumentException("加密包过短")
            val oneShot =
                PacketCrypto.decryptGcm(
                    body.copyOfRange(offset + 12, offset + SEALED_KEY_SIZE),
                    body.copyOfRange(offset, offset + 12),
                    key,
                    aad,
                )
            try {
                val start = offset + SEALED_KEY_SIZE
                return PacketCrypto.decryptGcm(
                    body.copyOfRange(start + 12, body.size),
                    body.copyOfRange(start, start + 12),
                    SecretKeySpec(oneShot, "AES"),
                    null,
                )
            } finally {
                oneShot.fill(0)
            }
        }
    }
}
