/*
 * Decrypts a script package with a server share and reads its manifest to choose a protection
 * level. It then lays the package out in a session directory. At STANDARD level every entry is
 * extracted. At any other level the main script stays off disk, and its text goes into ModuleCache
 * under appId/runSessionId, which keeps at most 16 keys and evicts the oldest first. Afterwards it
 * starts a class-filtering session with the manifest's permissions, sets the global ContextHolder
 * context, records a telemetry event and returns a success reply.
 */
package com.garroro.app.service.scriptprocess

import android.util.Log
import app.adapter.ClassShutterInstaller
import app.adapter.ContextHolder
import app.license2.LicenseException
import app.share.AntiHookGate2
import app.share.PacketCrypto
import app.share.ProtectionState
import app.share.RiskTelemetry
import fileutil.SafeFiles
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.ProtectionLevel
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import java.util.zip.ZipInputStream

internal class RunSessionUnpackCoroutine(
    private val owner: RunSessionPreparer,
    private val request: PrepareRunSessionRequest,
    private val packageId: String,
    private val cipherBytes: ByteArray,
    private val sessionDir: File,
) {
    suspend fun run(): PrepareRunSessionReply {
        // The MAX check runs before any key material is used; the level from the manifest is
        // checked again once it is known.
        AntiHookGate2.checkLevel(ProtectionLevel.MAX)
        val clientWrap = request.ephemeralServerShare
        // The share comes from one of three sources. A 32-byte share in the request is copied, and
        // the request's array is zeroed even when the length check throws. If a chain id is set
        // but no share came, the request is rejected. Otherwise the key comes from the license
        // repository's unlock for this package.
        val serverShare = if (clientWrap != null && clientWrap.isNotEmpty()) {
            try {
                if (clientWrap.size != 32) throw IllegalArgumentException("ephemeralServerShare bad length")
                clientWrap.copyOf()
            } finally {
                clientWrap.fill(0)
            }
        } else if (!request.chainId.isNullOrBlank()) {
            throw LicenseException.ServerRejectedException(packageId, "unwrapRequired")
        } else {
            owner.licenseRepository.unlockLicense(packageId)
        }
        val plaintext = try {
            val pkt = PacketCrypto.stripMagic(cipherBytes)
            PacketCrypto.openEnvelope(pkt, serverShare)
        } finally {
            // The share is zeroed even if stripping or opening throws.
            serverShare.fill(0)
        }
        val entries = owner.packer.listScriptEntries(plaintext)
        val manifest = owner.packer.readManifest(plaintext, entries)
        val runtimeLevel = ProtectionLevel.fromWire(manifest.protectionLevel)
        // A wire value that does not round-trip through fromWire and toWire is only logged; the
        // level actually used is whatever fromWire returned.
        if (manifest.protectionLevel != null && manifest.protectionLevel != runtimeLevel.toWire()) {
            Log.w("RunPipeline", "protectionLevelUnknownFallback wire=${manifest.protectionLevel}")
        }
        AntiHookGate2.checkLevel(runtimeLevel)
        ProtectionState.lastLevel = runtimeLevel
        ProtectionState.setProtectionLevel(runtimeLevel)
        if (sessionDir.exists()) SafeFiles.clearDirectory(sessionDir, "RuntimeCacheClear")
        sessionDir.mkdirs()
        // Backslashes become slashes and trailing slashes are dropped, so scripts\main.js/ is
        // compared as scripts/main.js.
        val standardEntry = manifest.mainScript.replace('\\', '/').trimEnd('/')
        if (runtimeLevel == ProtectionLevel.STANDARD) {
            owner.packer.extractAll(sessionDir, plaintext)
        } else {
            // The main script is not written to disk; its text is handed over through ModuleCache.
            val standardRaw = owner.packer
            val standardEntryPath = standardEntry
            val standardEntrySet = setOf(standardEntryPath)
            if (sessionDir.exists()) sessionDir.deleteRecursively()
            sessionDir.mkdirs()
            var standardManifest = AppPackageManifest("", mainScript = "scripts/main.js")
            ZipInputStream(ByteArrayInputStream(plaintext)).use { zis ->
                var zipEntry = zis.nextEntry
                while (zipEntry != null) {
                    val name = zipEntry.name.replace('\\', '/').trimEnd('/')
                    // Empty names, names containing .. and the main script are skipped, which
                    // keeps writes under sessionDir and the main script off disk.
                    if (name.isEmpty() || name.contains("..") || name in standardEntrySet) {
                        zis.closeEntry()
                        zipEntry = zis.nextEntry
                        continue
                    }
                    val out = File(sessionDir, name)
                    if (zipEntry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        // app.json is written out and also decoded; if decoding fails, the
                        // previous manifest value is kept.
                        if (name == "app.json") {
                            val text = zis.reader(Charsets.UTF_8).readText()
                            out.writeText(text)
                            standardManifest = runCatching {
                                standardRaw.json.decode(AppPackageManifest::class.java, text)
                            }.getOrNull() ?: standardManifest
                        } else {
                            FileOutputStream(out).use { os -> zis.copyTo(os) }
                        }
                    }
                    zis.closeEntry()
                    zipEntry = zis.nextEntry
                }
            }
            // A second pass over the same bytes reads only the main script's text; if no entry
            // matches, nothing is cached.
            val chunkText = ZipInputStream(ByteArrayInputStream(plaintext)).use { zis ->
                var zipEntry = zis.nextEntry
                var foundEntry: String? = null
                while (zipEntry != null) {
                    val name = zipEntry.name.replace('\\', '/')
                    if (!zipEntry.isDirectory && name == standardEntryPath) {
                        foundEntry = zis.reader(Charsets.UTF_8).readText()
                        break
                    }
                    zis.closeEntry()
                    zipEntry = zis.nextEntry
                }
                foundEntry
            }
            if (chunkText != null) {
                synchronized(ModuleCache.lock) {
                    val key = "${request.appId}/${request.runSessionId}"
                    // For a new key, the oldest keys are evicted until fewer than 16 remain, then
                    // the key is appended. An existing key keeps its place and only its entry is
                    // replaced.
                    if (!ModuleCache.entries.containsKey(key)) {
                        while (ModuleCache.entries.size >= 16) {
                            val evict = ModuleCache.recentKeys.pollFirst() ?: break
                            ModuleCache.entries.remove(evict)
                        }
                        ModuleCache.recentKeys.addLast(key)
                    }
                    ModuleCache.entries[key] = ModuleCache.Entry(
                        relativePath = standardEntryPath,
                        source = chunkText,
                    )
                }
            }
        }
        ClassShutterInstaller.beginSession(manifest.remote?.permissions)
        val effectiveServerUrl = "https://api.service.example".let { if (it.endsWith("/")) it else "$it/" }
        // The context gets a fresh tag made of s_ plus 16 hex characters from 8 random bytes. If
        // the request has no chain id, an empty string is used.
        ContextHolder.current = ContextHolder.Ctx(
            effectiveServerUrl,
            packageId,
            "s_" + SecureRandom().let { random ->
                ByteArray(8).also { bytes -> random.nextBytes(bytes) }.joinToString("") { "%02x".format(it) }
            },
            request.runSessionId,
            request.chainId ?: "",
        )
        // Best-effort audit trace; failures are ignored.
        runCatching {
            RiskTelemetry.instance?.record(
                "lcs.runtime.unpack",
                "pkg=$packageId session=${request.runSessionId}",
            )
        }
        // The entry list is the one read from the package, so at non-STANDARD levels it includes
        // the main script even though that script was not written to disk.
        return PrepareRunSessionReply(
            true,
            sessionDir.absolutePath,
            entries,
            null,
            null,
            if (runtimeLevel == ProtectionLevel.STANDARD) null else standardEntry,
        )
    }
}
