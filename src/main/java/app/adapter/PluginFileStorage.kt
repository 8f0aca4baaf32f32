/*
 * Manages plugin APK copies in app storage. It finds a usable APK for a package among a
 * marketplace copy, a script mirror, an optional search directory and an external directory, and
 * stages it as a read-only copy under the code cache for DEX loading. Validity comes from a
 * size-and-mtime stamp, a ".prepared" marker, or a PackageManager archive parse whose results are
 * kept in a shared concurrent cache keyed by path, size and mtime. `res` is the main entry: it
 * migrates external APKs first, drops an invalid mirror, picks the first valid candidate and
 * returns both the source and the dex-load path.
 */
package app.adapter

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.system.Os
import android.util.Log
import app.runtime2.BuildBranch
import org.lormerex.lormerex.app.GlobalAppContext
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Plugin APK mirrors + stable marketplace APK copies under [Context.getFilesDir].
 *
 * Canonical marketplace path: `filesDir/plugins/marketplace/{packageName}.apk`
 * Optional `pluginSearchDir` mirrors.
 */
internal object PluginFileStorage {
    private const val TAG = "PluginFileStorage"

    /**
     * Result of one archive parse; a failed parse is stored with null packageName and packageInfo
     * and validForExpected set to false.
     */
    data class ApkParseCacheEntry(
        val packageName: String?,
        val validForExpected: Boolean,
        val packageInfo: PackageInfo?,
    )

    /**
     * Pairs the candidate chosen by res with the path returned for it by ensureDexLoadableApkPath,
     * which is a separate copy inside the dex-load plugins directory.
     */
    data class CachedApkResolution(
        val sourceApkFile: File,
        val dexApkFile: File,
    )

    /**
     * Keyed by "path|length|lastModified", so a rewritten file with a new size or mtime gets a new
     * entry while older entries remain.
     */
    val apkParseCache = ConcurrentHashMap<String, ApkParseCacheEntry>()

    /** The last listing of the plugin files; dropped when files are removed. */
    @JvmField
    @Volatile
    var indexSnapshot: Any? = null

    /**
     * Walks the ContextWrapper chain to the Application, and the identity check stops a wrapper
     * whose base is itself from looping forever. If no Application is found, it reflectively calls
     * a static get on GlobalAppContext, and last falls back to context.applicationContext; a
     * reflection failure is logged, not thrown.
     */
    fun toApplicationContext(context: Context): Context {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Application) return current.applicationContext
            val base = current.baseContext
            if (base === current) break
            current = base
        }
        (current as? Application)?.applicationContext?.let { return it }
        runCatching {
            val get = GlobalAppContext::class.java.getMethod("get")
            get.invoke(null) as? Context
        }.onSuccess { app ->
            if (app != null) return app.applicationContext
        }.onFailure { e ->
            Log.w(TAG, "GlobalAppContext.get unavailable: ${e.message}")
        }
        return context.applicationContext
    }

    /**
     * For example, a 2048-byte file modified at 5000 ms gives "2048:5000", the same format that
     * writePreparedMarker stores.
     */
    fun fileStamp(file: File): String = "${file.length()}:${file.lastModified()}"

    /**
     * Streams the file in 8 KB chunks so a large APK is never held whole in memory, and returns 64
     * lowercase hex characters.
     */
    fun sha256Hex(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        // Negative bytes still print as two digits because the Java formatter treats a Byte
        // argument to %x as unsigned.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Tries both setReadOnly and a POSIX chmod; each failure is only logged, so the caller cannot
     * tell whether the file really ended up read-only.
     */
    fun markReadOnly(file: File) {
        runCatching { file.setReadOnly() }.onFailure {
            Log.d(TAG, "setReadOnly(${file.name}): ${it.message}")
        }
        runCatching {
            Os.chmod(file.absolutePath, 0x124)
        }.onFailure {
            Log.d(TAG, "Os.chmod read-only(${file.name}): ${it.message}")
        }
    }

    /**
     * Prefers codeCacheDir; if it is unavailable or cannot be created, cacheDir/dex-load is used
     * instead. The "plugins" subdirectory is created on every call.
     */
    fun getDexLoadPluginsDir(context: Context): File {
        val app = toApplicationContext(context)
        val root = runCatching { app.codeCacheDir }
            .getOrNull()
            ?.takeIf { it.isDirectory || it.mkdirs() }
            ?: File(app.cacheDir, "dex-load").also { it.mkdirs() }
        return File(root, "plugins").also { it.mkdirs() }
    }

    /**
     * True only for a non-empty, non-writable file whose canonical path equals the dex-load
     * plugins directory or lies under it. Appending the separator keeps a sibling such as
     * "plugins-old" from matching by prefix.
     */
    fun isInDexLoadCacheReadOnly(context: Context, file: File): Boolean {
        if (!file.isFile || file.length() <= 0L) return false
        val app = toApplicationContext(context)
        val canonical = runCatching { file.canonicalFile }.getOrElse { file }.absolutePath
        // Canonical resolution can throw, so the plain absolute path serves as the fallback.
        val dexDirCanonical = runCatching { getDexLoadPluginsDir(app).canonicalFile.absolutePath }
        val dexDirFallback = getDexLoadPluginsDir(app).absolutePath
        val dexDir = dexDirCanonical.getOrElse { dexDirFallback }
        if (canonical != dexDir && !canonical.startsWith("$dexDir${File.separator}")) return false
        return !file.canWrite()
    }

    /**
     * Copies [sourceApk] to a read-only path under the code cache (chmod 0444) so it can be
     * DEX-loaded from there. Returns [sourceApk] unchanged if it is missing or empty.
     */
    fun ensureDexLoadableApkPath(context: Context, sourceApk: File, packageName: String): File {
        val app = toApplicationContext(context)

        if (!sourceApk.isFile || sourceApk.length() <= 0L) {
            Log.e(TAG, "ensureDexLoadableApkPath($packageName): invalid source ${sourceApk.absolutePath}")
            return sourceApk
        }

        val dexDir = getDexLoadPluginsDir(app)
        val dexApk = File(dexDir, "$packageName.apk")
        // An existing copy counts as a match when its length is the same and it is not older than
        // the source. Otherwise, below API 34 the SHA-256 hashes decide, and on API 34 and up a
        // fresh copy is always made.
        var dexMatches = false
        if (dexApk.isFile && dexApk.length() > 0L) {
            dexMatches = if (dexApk.length() == sourceApk.length() &&
                dexApk.lastModified() >= sourceApk.lastModified()
            ) {
                true
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                sha256Hex(sourceApk) == sha256Hex(dexApk)
            } else {
                false
            }
        }
        // The cached copy is reused only if it also sits inside the dex-load directory and is not
        // writable.
        if (dexMatches && isInDexLoadCacheReadOnly(app, dexApk)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && dexApk.canWrite()) {
                markReadOnly(dexApk)
                Log.i(TAG, "ensureDexLoadableApkPath: re-labeled read-only ${dexApk.name}")
            }
            Log.i(TAG, "ensureDexLoadableApkPath: using read-only copy at ${dexApk.absolutePath}")
            return dexApk
        }

        dexApk.parentFile?.mkdirs()
        // The stale copy is made writable again before deleting it, so its read-only marking does
        // not block the delete.
        if (dexApk.isFile) {
            runCatching {
                dexApk.setWritable(true)
                Os.chmod(dexApk.absolutePath, 0x1A4)
            }
            dexApk.delete()
        }

        // The copy goes to a ".tmp" sibling first, so the final name only appears once the data is
        // complete. On any exception the temp file is removed and the exception is rethrown to the
        // caller.
        val temp = File(dexApk.parentFile, "${dexApk.name}.tmp")
        try {
            if (BuildBranch.isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                copyApkToFile(sourceApk, temp)
            } else {
                sourceApk.copyTo(temp, overwrite = true)
            }
            markReadOnly(temp)

            // If the old file cannot be deleted, the temp file is copied over it. A failed rename
            // falls back to the same copy, and the temp file is deleted afterwards.
            if (dexApk.isFile && !dexApk.delete()) {
                temp.copyTo(dexApk, overwrite = true)
                markReadOnly(dexApk)
                temp.delete()
            } else {
                if (!temp.renameTo(dexApk)) {
                    temp.copyTo(dexApk, overwrite = true)
                    markReadOnly(dexApk)
                    temp.delete()
                } else {
                    markReadOnly(dexApk)
                }

                Log.i(
                    TAG,
                    "copyApkToDexLoadCache: ${sourceApk.absolutePath} -> ${dexApk.absolutePath} " +
                        "(${dexApk.length()} bytes) ${BuildBranch.describe()}",
                )
            }
        } catch (e: Exception) {
            temp.delete()
            Log.e(TAG, "copyApkToDexLoadCache(${dexApk.name}): ${e.message}")
            throw e
        }

        // Marking again here covers every branch of the copy above.
        markReadOnly(dexApk)
        Log.i(TAG, "ensureDexLoadableApkPath: using read-only copy at ${dexApk.absolutePath}")
        return dexApk
    }

    /**
     * Compares the package name declared in the archive with the expected one. A parse failure
     * gives false, and a mismatch is logged with the file path and size.
     */
    fun isValidPluginApk(packageManager: PackageManager, apkFile: File, expectedPackageName: String): Boolean {
        val info = getPackageArchiveInfoCached(packageManager, apkFile)
        if (info == null) return false
        val matches = info.packageName == expectedPackageName
        if (!matches) {
            Log.w(
                TAG,
                "isValidPluginApk($expectedPackageName): archive=${info.packageName} " +
                    "path=${apkFile.absolutePath} size=${apkFile.length()}",
            )
        }
        return matches
    }

    fun getPackageArchiveInfoCached(packageManager: PackageManager, apkFile: File): PackageInfo? {
        if (!apkFile.isFile || apkFile.length() <= 0L) return null
        // Size and mtime are part of the key, so a file that has been replaced is parsed again
        // rather than served from the cache.
        val cacheKey = "${apkFile.absolutePath}|${apkFile.length()}|${apkFile.lastModified()}"
        val cached = apkParseCache[cacheKey]
        // Only entries holding a PackageInfo return early, so a cached failure is parsed again.
        // The source directories are set to this file's path so the returned info points at this
        // APK.
        if (cached != null) {
            cached.packageInfo?.let { info ->
                info.applicationInfo?.sourceDir = apkFile.absolutePath
                info.applicationInfo?.publicSourceDir = apkFile.absolutePath
                return info
            }
        }
        // GET_SIGNING_CERTIFICATES is added only from API 28, where it exists.
        val flags = PackageManager.GET_SIGNATURES or
            (if (BuildBranch.isApiAtLeast(Build.VERSION_CODES.P)) PackageManager.GET_SIGNING_CERTIFICATES else 0) or
            PackageManager.GET_META_DATA

        val info = packageManager.getPackageArchiveInfo(apkFile.absolutePath, flags)
        if (info == null) {
            apkParseCache[cacheKey] = ApkParseCacheEntry(null, false, null)
            Log.w(TAG, "getPackageArchiveInfoCached: parse failed ${apkFile.absolutePath} size=${apkFile.length()}")
        } else {
            info.applicationInfo?.sourceDir = apkFile.absolutePath
            info.applicationInfo?.publicSourceDir = apkFile.absolutePath
            apkParseCache[cacheKey] = ApkParseCacheEntry(info.packageName, true, info)
        }
        return info
    }

    fun isCachedApkValid(
        packageManager: PackageManager,
        file: File,
        packageName: String,
        context: Context,
    ): Boolean {
        // The cheapest checks run first: the file must be non-empty and end with "<pkg>.apk"
        // (ignoring case). Then come a matching prepared marker and an identical stamp with the
        // marketplace copy, and only then a full archive parse.
        if (!file.isFile || file.length() <= 0L) return false
        if (!file.name.endsWith("$packageName.apk", ignoreCase = true)) return false
        if (isPreparedMarkerValid(context, file, packageName)) return true

        val marketplaceFile = getMarketplaceApkFile(context, packageName)
        if (marketplaceFile.isFile && fileStamp(file) == fileStamp(marketplaceFile)) return true
        return isValidPluginApk(packageManager, file, packageName)
    }

    /**
     * The marker holds the APK's "length:lastModified" as written by writePreparedMarker. Any
     * later change to the APK makes the marker stale, and a read error counts as invalid.
     */
    fun isPreparedMarkerValid(context: Context, apkFile: File, packageName: String): Boolean {
        if (!apkFile.isFile || apkFile.length() <= 0L) return false
        val marker = getPreparedMarkerFile(context, packageName)
        if (!marker.isFile) return false
        return runCatching {
            marker.readText(Charsets.UTF_8).trim() == "${apkFile.length()}:${apkFile.lastModified()}"
        }.getOrDefault(false)
    }

    /**
     * The candidate order sets the priority: marketplace copy, mirror, search directory, then
     * external directory. Returns null when none qualifies.
     */
    fun res(context: Context, packageName: String, pluginSearchDir: String?): CachedApkResolution? {
        // Runs the migration first, so external APKs are already moved into the marketplace
        // directory before the candidates are checked.
        migrateLegacyExternalMarketplace(context)
        val app = toApplicationContext(context)
        val packageManager = app.packageManager
        val mirrorApk = getPluginMirrorFile(app, packageName)
        val marketplaceApk = getMarketplaceApkFile(app, packageName)
        val ordered = buildList {
            add(marketplaceApk)
            add(mirrorApk)
            pluginSearchDir?.takeIf { it.isNotBlank() }?.let { add(File(it, "$packageName.apk")) }
            getExternalMarketplaceDir(app)?.let { add(File(it, "$packageName.apk")) }
        }
        // An invalid mirror is deleted so that later calls do not examine it again.
        if (mirrorApk.isFile && !isCachedApkValid(packageManager, mirrorApk, packageName, app)) {
            Log.w(TAG, "resolveCachedApkFile($packageName): deleting invalid mirror ${mirrorApk.absolutePath} size=${mirrorApk.length()}")
            mirrorApk.delete()
        }
        // The two internal copies only need to pass validation. Files from the search or external
        // directory must also pass PluginApkAuthBridge.isGranted for their fingerprints.
        val resolved = ordered.firstOrNull {
            it.isFile && it.length() > 0 && isCachedApkValid(packageManager, it, packageName, app) &&
                (it == marketplaceApk || it == mirrorApk ||
                    PluginApkAuthBridge.isGranted(app, packageName, PluginApkAuthBridge.sha256FingerprintsFromApk(app, it)))
        }
        if (resolved == null) {
            Log.e(
                TAG,
                "resolveCachedApkFile($packageName): no valid APK — ${ordered.joinToString { "${it.absolutePath}(${it.length()})" }}",
            )
            return null
        }

        // An exception while copying into the code cache propagates out of res.
        val dexLoadFile = ensureDexLoadableApkPath(app, resolved, packageName)
        Log.d(TAG, "resolveCachedApkFile($packageName): using ${dexLoadFile.absolutePath}")

        return CachedApkResolution(sourceApkFile = resolved, dexApkFile = dexLoadFile)
    }

    /**
     * Uses the same skip rule as the dex cache: same length and a destination that is not older.
     * Returns true only when a copy was made; copy errors are logged and give false.
     */
    fun copyApkIfChanged(source: File, destination: File): Boolean {
        var mirrored = false
        try {
            if (destination.isFile && destination.isFile && destination.length() > 0 &&
                destination.length() == source.length() &&
                destination.lastModified() >= source.lastModified()
            ) {
                Log.d(TAG, "copyApk: skip unchanged ${destination.name} (${destination.length()} bytes)")
                return mirrored
            }
            destination.parentFile?.mkdirs()
            source.copyTo(destination, overwrite = true)
            Log.i(TAG, "Mirrored plugin APK -> ${destination.absolutePath} (${destination.length()} bytes)")
            mirrored = true
        } catch (e: Exception) {
            Log.e(TAG, "copyApk(${destination.name}): ${e.message}")
        }
        return mirrored
    }

    /**
     * Creates the directory on each call, so callers can write into it directly.
     */
    fun getMarketplaceDir(context: Context): File =
        File(File(toApplicationContext(context).filesDir, "plugins"), "marketplace").also { it.mkdirs() }

    /**
     * Returns null when external storage is unavailable or the lookup throws. It does not create
     * the marketplace subdirectory.
     */
    fun getExternalMarketplaceDir(context: Context): File? =
        runCatching {
            val app = toApplicationContext(context)
            val root = app.getExternalFilesDir("plugins") ?: return@runCatching null
            File(root, "marketplace")
        }.getOrNull()

    fun getMarketplaceApkFile(context: Context, packageName: String): File =
        File(getMarketplaceDir(context), "$packageName.apk")

    fun getPreparedMarkerFile(context: Context, packageName: String): File =
        File(getMarketplaceDir(context), "$packageName.prepared")

    fun getPluginMirrorFile(context: Context, packageName: String): File =
        File(toApplicationContext(context).filesDir, "scripts/plugins/$packageName.apk")

    /**
     * Copies [sourceApk] into the DEX cache, then (below API 34) into the script plugin mirror
     * and optionally into pluginSearchDir.
     */
    fun mirrorApkForLoad(
        context: Context,
        packageName: String,
        sourceApk: File,
        pluginSearchDir: String?,
        includePluginSearchDir: Boolean,
    ): Boolean {
        // The DEX copy is staged first, and the mirrors are filled from that copy rather than from
        // sourceApk. If staging yields no usable file, the method returns false without mirroring.
        val dexFile = ensureDexLoadableApkPath(context, sourceApk, packageName)
        if (!dexFile.isFile || dexFile.length() <= 0L) return false

        val app = toApplicationContext(context)
        var mirrored = false
        // Only below API 34 is the writable scripts mirror refreshed.
        if (!BuildBranch.isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            mirrored = copyApkIfChanged(dexFile, getPluginMirrorFile(app, packageName)) || mirrored
        } else {
            Log.d(TAG, "mirrorApkForLoad($packageName): skip writable mirror (${BuildBranch.describe()})")
        }

        // The search directory is written only when the caller asks for it; otherwise the sync is
        // deferred and just logged. The result is true if any copy was made.
        if (includePluginSearchDir) {
            pluginSearchDir?.takeIf { it.isNotBlank() }?.let { searchDir ->
                val target = File(searchDir, "$packageName.apk")
                mirrored = copyApkIfChanged(dexFile, target) || mirrored
            }
        } else if (!pluginSearchDir.isNullOrBlank()) {
            Log.d(
                TAG,
                "mirrorApkForLoad($packageName): defer pluginSearchDir sync until load dir=$pluginSearchDir",
            )
        }
        return mirrored
    }

    /**
     * Stores the stamp that isPreparedMarkerValid later compares, so it must run after the APK's
     * final write. Failures are only logged.
     */
    fun writePreparedMarker(context: Context, apkFile: File, packageName: String) {
        if (!apkFile.isFile) return
        runCatching {
            getPreparedMarkerFile(context, packageName).writeText("${apkFile.length()}:${apkFile.lastModified()}", Charsets.UTF_8)
        }.onFailure {
            Log.d(TAG, "writePreparedMarker($packageName): ${it.message}")
        }
    }

    /**
     * Moves APKs from the external marketplace directory into the internal one. The file name
     * without ".apk" must equal the archive's package name, and the fingerprints must be granted.
     * A package is counted once the internal copy validates, whether or not the external file
     * could be deleted.
     */
    fun migrateLegacyExternalMarketplace(context: Context): Int {
        val app = toApplicationContext(context)
        val legacyDir = getExternalMarketplaceDir(app) ?: return 0
        if (!legacyDir.isDirectory) return 0
        val pm = app.packageManager
        val files = legacyDir.listFiles()?.filter { it.isFile && it.name.endsWith(".apk", ignoreCase = true) } ?: emptyList()
        var moved = 0
        for (legacyFile in files) {
            val pkg = legacyFile.name.removeSuffix(".apk").removeSuffix(".APK")
            if (pkg.isBlank() || legacyFile.length() <= 0) continue
            if (!isValidPluginApk(pm, legacyFile, pkg) ||
                !PluginApkAuthBridge.isGranted(app, pkg, PluginApkAuthBridge.sha256FingerprintsFromApk(app, legacyFile))
            ) {
                Log.e(TAG, "migrateLegacy: skipping invalid ${legacyFile.absolutePath}")
                continue
            }
            val dest = getMarketplaceApkFile(app, pkg)
            // Copies only when the destination is missing or its length differs; the copy itself
            // still applies copyApkIfChanged's own skip rule.
            if (!dest.isFile || dest.length() != legacyFile.length()) {
                copyApkIfChanged(legacyFile, dest)
            }
            if (dest.isFile && isValidPluginApk(pm, dest, pkg)) {
                if (legacyFile.delete()) {
                    moved++
                    Log.i(TAG, "migrateLegacy: moved $pkg -> ${dest.absolutePath}")
                } else {
                    moved++
                    Log.i(TAG, "migrateLegacy: copied $pkg -> ${dest.absolutePath} (legacy delete failed)")
                }
            }
        }
        if (moved > 0) {
            Log.i(TAG, "migrateLegacyExternalMarketplaceIfNeeded: migrated $moved APK(s)")
        }
        return moved
    }

    /**
     * Deletes any existing destination, then streams the source into a newly created file,
     * creating parent directories first.
     */
    fun copyApkToFile(source: File, destination: File) {
        destination.parentFile?.mkdirs()
        if (destination.isFile) {
            destination.delete()
        }
        source.inputStream().use { input ->
            destination.outputStream().use { output ->
                // Mark the new file read-only before writing its contents.
                destination.setReadOnly()
                input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
            }
        }
    }

    /** Creates the marketplace, mirror and dex-load directories that preparation writes into. */
    @JvmStatic
    fun ensureDirectories(context: Context) {
        getMarketplaceDir(context)
        File(toApplicationContext(context).filesDir, "scripts/plugins").mkdirs()
        getDexLoadPluginsDir(context)
    }
}
