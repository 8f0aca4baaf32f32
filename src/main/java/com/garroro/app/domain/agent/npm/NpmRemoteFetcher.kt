package com.garroro.app.domain.agent.npm

import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.util.Log
import app.MainApplication
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request
import util.directorySize

/**
 * npmjs.org 远端下载 + tarball 解包缓存。
 *
 * - 远端网络请求必须在工作线程；在主线程调用时转交单线程执行器。
 * - 缓存根目录：`filesDir/npm_cache/`，总容量上限 50MB。
 */
class NpmRemoteFetcher(context: MainApplication) {

    data class Manifest(
        @SerializedName("name") val name: String = "",
        @SerializedName("version") val version: String = "",
        @SerializedName("sha256") val sha256: String = "",
        @SerializedName("fileCount") val fileCount: Int = 0,
        @SerializedName("totalBytes") val totalBytes: Long = 0L,
        @SerializedName("main") val main: String = "index.js",
        @SerializedName("dependencies") val dependencies: Map<String, String>? = null,
    )

    data class UnpackedPackage(
        val name: String,
        val version: String,
        val packageDir: File,
        val main: String,
        val dependencies: Map<String, String>,
        val cacheHit: Boolean,
    )

    private val cacheDir: File =
        File(context.filesDir, "npm_cache")

    private val gson = Gson()
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(45, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    /**
     * Runs the whole registry fallback and returns a Result that does not throw. On the main
     * looper it hands the work to the single npm-fetch thread and blocks for up to 60 seconds,
     * because Android raises NetworkOnMainThreadException for network use there. On any other
     * thread it runs inline.
     */
    fun fetch(name: String): Result<UnpackedPackage> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return try {
                // fetchFromBases already turns its failures into a Result, so this catch mostly
                // sees get() giving up: a TimeoutException after 60 seconds, or an interrupt.
                EXECUTOR.submit(Callable { fetchFromBases(name) }).get(NPM_FETCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            } catch (e: Throwable) {
                // An ExecutionException is unwrapped to its cause. A TimeoutException has no
                // cause, so it is reported as itself, inside a DOWNLOAD NpmException.
                val error = e.cause ?: e
                Result.failure(
                    if (error is NpmException) error
                    else NpmException("DOWNLOAD", "NPM_DOWNLOAD: ${NpmException.formatErrorChain(error)}", error)
                )
            }
        }
        return fetchFromBases(name)
    }

    /**
     * Tries the registry bases in order and returns the first success. Only index 0 passes
     * useMirror=true. If every base fails, the last error is returned, wrapped as a DOWNLOAD
     * NpmException unless it already is one. An empty base list yields the generic download
     * failure.
     */
    fun fetchFromBases(name: String): Result<UnpackedPackage> {
        var lastError: Throwable? = null
        for ((index, base) in NpmRegistry.registryBases.withIndex()) {
            val result = runCatching { fetchFromBase(name, base, index == 0) }
            if (result.isSuccess) return result
            lastError = result.exceptionOrNull()
            Log.w(TAG, "npm fetch failed base=$base ${NpmException.formatErrorChain(lastError)}")
        }
        val cause = lastError ?: NpmException("DOWNLOAD", "npm 下载失败", null)
        return Result.failure(
            if (cause is NpmException) cause
            else NpmException("DOWNLOAD", "NPM_DOWNLOAD: ${NpmException.formatErrorChain(cause)}", cause)
        )
    }

    fun fetchFromBase(name: String, base: String, useMirror: Boolean): UnpackedPackage {
        // URLEncoder uses form encoding, so spaces come out as '+' and are turned into %20. A
        // scoped name such as @scope/pkg becomes %40scope%2Fpkg, which keeps it a single path
        // segment.
        val encodedName = URLEncoder.encode(name, Charsets.UTF_8.name()).replace("+", "%20")
        val metadataUrl = "$base/$encodedName/latest"
        val metadataJson = String(download(MAX_METADATA_BYTES, metadataUrl, "METADATA"), Charsets.UTF_8)
        // 远端响应非法时解析失败，需快速失败。
        val metadata = runCatching {
            gson.fromJson(metadataJson, NpmRegistry.LatestDocument::class.java)
        }.getOrNull()
        if (metadata == null) {
            throw NpmException("METADATA", "NPM_METADATA: npm 元数据解析失败", null)
        }
        val version = metadata.version.orEmpty()
        val tarballUrl = metadata.dist?.tarball.orEmpty()
        if (!NpmRegistry.versionRegex.matches(version) || tarballUrl.isBlank()) {
            throw NpmException("METADATA", "NPM_METADATA: npm 元数据缺少版本或 tarball", null)
        }
        val tarball = URI(tarballUrl)
        val tarballHost = tarball.host?.lowercase(Locale.ROOT).orEmpty()
        val tarballPath = tarball.rawPath.orEmpty()
        // Only the host and raw path are reused later, so any query or fragment is dropped. The
        // URL is refused if it is not https, carries user info, has an empty or relative path, or
        // contains "..".
        if (!tarballUrl.startsWith("https://") || tarball.userInfo != null || tarballPath.isEmpty() || !tarballPath.startsWith("/") || tarballPath.contains("..")) {
            throw NpmException("METADATA", "NPM_METADATA: npm tarball 主机不被允许", null)
        }
        // 只接受已知的 tarball 主机；首个源时 npmjs.org 的 tarball 改走镜像主机。
        val mirroredHost = when (tarballHost) {
            REGISTRY_HOST -> if (useMirror) MIRROR_HOST else tarballHost
            MIRROR_HOST, CDN_HOST -> tarballHost
            in NpmRegistry.allowedHosts -> tarball.rawAuthority
            else -> throw NpmException("METADATA", "NPM_METADATA: npm tarball 主机不被允许", null)
        }
        val safeTarballUrl = "https://$mirroredHost$tarballPath"
        val resolved = metadata.copy(version = version, dist = NpmRegistry.Dist(safeTarballUrl))
        val resolvedVersion = resolved.version.orEmpty()
        val cacheKey = Pattern.compile("[^A-Za-z0-9._-]").matcher(name).replaceAll("_")
        val entryDir = File(cacheDir, "$cacheKey@$resolvedVersion")
        val packageDir = File(entryDir, "package")
        val manifestFile = File(entryDir, "manifest.json")
        // manifest.json is written only after a successful unpack and parse, so it marks a
        // complete entry. A directory without it is treated as a miss and rebuilt.
        val cached = manifestFile.isFile && File(packageDir, "package.json").isFile
        if (cached) {
            val manifest = gson.fromJson(manifestFile.readText(Charsets.UTF_8), Manifest::class.java)
            Log.i(TAG, "npm cache hit name=$name version=$resolvedVersion")
            // enforceQuota evicts the oldest lastModified first, so touching the entry here keeps
            // a recently used package alive.
            entryDir.setLastModified(System.currentTimeMillis())
            val main = if (manifest.main.isBlank()) "index.js" else manifest.main
            return UnpackedPackage(
                name = name,
                version = resolvedVersion,
                packageDir = packageDir,
                main = main,
                dependencies = manifest.dependencies ?: emptyMap(),
                cacheHit = true,
            )
        }
        val tarballUrl2 = resolved.dist?.tarball.orEmpty()
        val tarballBytes = download(MAX_TARBALL_BYTES, tarballUrl2, "TARBALL")
        val sha256 = digest(tarballBytes)
        // Clears leftovers from an earlier partial attempt so old files cannot mix with the new
        // unpack.
        if (entryDir.exists()) entryDir.deleteRecursively()
        entryDir.mkdirs()
        val unpacked = try {
            tarballBytes.inputStream().use { input ->
                NpmTarballUnpacker.unpack(input, packageDir)
            }
        } catch (err: NpmException) {
            entryDir.deleteRecursively()
            throw err
        }
        val packageJson = File(packageDir, "package.json")
        if (!packageJson.isFile) {
            entryDir.deleteRecursively()
            throw NpmException("UNPACK", "npm 解包失败: 缺少 package.json", null)
        }
        // Gson returns null for an empty document, which is why pkg is checked.
        val pkg = gson.fromJson(packageJson.readText(Charsets.UTF_8), PackageJson::class.java)
        if (pkg == null) {
            throw NpmException("UNPACK", "NPM_UNPACK: package.json 无法解析", null)
        }
        // "./lib/index.js" becomes "lib/index.js". A missing or blank main falls back to index.js.
        val main = pkg.main?.trim()?.removePrefix("./") ?: ""
        val mainFinal = if (main.isBlank()) "index.js" else main
        val dependencies = pkg.dependencies ?: emptyMap()
        val resolvedManifest = Manifest(
            name = name,
            version = resolvedVersion,
            sha256 = sha256,
            fileCount = unpacked.fileCount,
            totalBytes = unpacked.totalBytes,
            main = mainFinal,
            dependencies = dependencies,
        )
        manifestFile.writeText(
            gson.toJson(resolvedManifest),
            Charsets.UTF_8,
        )
        // Runs after the manifest is written, with the new entry excluded from eviction. It can
        // still throw QUOTA if other entries cannot be freed enough.
        enforceQuota(entryDir)
        Log.i(TAG, "npm unpacked name=$name version=$resolvedVersion files=${unpacked.fileCount}")
        return UnpackedPackage(
            name = name,
            version = resolvedVersion,
            packageDir = packageDir,
            main = mainFinal,
            dependencies = dependencies,
            cacheHit = false,
        )
    }

    /**
     * Measures the whole cache and returns if it is within 50MB. Otherwise it deletes other entry
     * directories from oldest to newest lastModified, subtracting each one's size, until the
     * running total fits, then measures again. Example: 52MB in total with a 3MB oldest entry
     * leads to one deletion, leaving 49MB.
     */
    private fun enforceQuota(ownDir: File) {
        if (!cacheDir.isDirectory) return
        // Canonical paths make the comparison hold even when ownDir and the listed file are
        // spelled differently.
        val ownCanonical = ownDir.canonicalFile?.path
        var total = directorySize(cacheDir)
        if (total <= MAX_CACHE_BYTES) return
        val entries = cacheDir.listFiles()
            ?.filter { it.isDirectory && it.canonicalFile.path != ownCanonical }
            ?.sortedBy { it.lastModified() }
            ?: emptyList()
        for (stale in entries) {
            if (total <= MAX_CACHE_BYTES) break
            total -= directorySize(stale)
            stale.deleteRecursively()
        }
        // Measures again from disk instead of trusting the running subtraction before deciding on
        // QUOTA.
        total = directorySize(cacheDir)
        if (total > MAX_CACHE_BYTES) {
            throw NpmException("QUOTA", "npm 缓存超过总量上限", null)
        }
    }

    /**
     * Allows only https and allowed hosts, and checks both before the request and after redirects.
     * Non-2xx codes are rejected. maxBytes is enforced first from Content-Length and then while
     * streaming, so memory use is bounded by maxBytes.
     */
    fun download(maxBytes: Int, url: String, tag: String): ByteArray {
        if (!url.startsWith("https://")) {
            throw NpmException("DOWNLOAD", "NPM_$tag: 仅允许 https", null)
        }
        val requestHost = URI(url).host
        require(requestHost in NpmRegistry.allowedHosts) {
            throw NpmException("DOWNLOAD", "NPM_$tag: npm 下载主机不被允许", null)
        }
        val request = Request.Builder().url(url).get().build()
        // execute() blocks this thread. Transport errors become DOWNLOAD NpmExceptions through
        // rethrowNpmFailure.
        val response = try {
            httpClient.newCall(request).execute()
        } catch (err: Throwable) {
            rethrowNpmFailure(err, tag)
        }
        return response.use {
            // request.url here is the final URL after redirects, so a redirect to plain http or
            // another host is refused.
            val responseHost = response.request.url
            require(responseHost.isHttps && responseHost.host in NpmRegistry.allowedHosts) {
                throw NpmException("DOWNLOAD", "NPM_$tag: npm 下载主机不被允许", null)
            }
            if (!response.isSuccessful) {
                throw NpmException("DOWNLOAD", "NPM_${tag}_HTTP_${response.code}", null)
            }
            val body = response.body ?: throw NpmException("DOWNLOAD", "NPM_$tag: 空响应", null)
            // An oversized Content-Length fails before any byte is read. A missing or non-numeric
            // header leaves only the streaming check.
            val declaredLength = response.header("Content-Length")?.toLongOrNull()
            if (declaredLength != null && declaredLength > maxBytes) {
                throw NpmException(
                    "QUOTA",
                    sizeLimitMessage(0, maxBytes, maxBytes.toLong(), declaredLength),
                    null,
                )
            }
            val buffer = ByteArrayOutputStream()
            body.byteStream().use { input ->
                val chunk = ByteArray(8 * 1024)
                var bytesRead: Int
                var received = 0
                // read() returns -1 at end of stream. The total is checked before writing, so with
                // maxBytes 5,242,880 a read that brings received to 5,242,881 throws and nothing
                // extra is buffered.
                while (input.read(chunk).also { bytesRead = it } >= 0) {
                    received += bytesRead
                    if (received > maxBytes) {
                        throw NpmException(
                            "QUOTA",
                            sizeLimitMessage(received, maxBytes, maxBytes.toLong(), declaredLength ?: received.toLong()),
                            null,
                        )
                    }
                    buffer.write(chunk, 0, bytesRead)
                }
            }
            buffer.toByteArray()
        }
    }

    /**
     * Declared as Nothing so the call site can sit in the try expression that produces the
     * response.
     */
    private fun rethrowNpmFailure(err: Throwable, tag: String): Nothing = when {
        err is NetworkOnMainThreadException -> throw NpmException("DOWNLOAD", "NPM_$tag: NetworkOnMainThreadException", err)
        else -> throw NpmException("DOWNLOAD", "NPM_$tag: ${NpmException.formatErrorChain(err)}", err)
    }

    /**
     * Lowercase hex with two digits per byte, giving a 64-character string. The %02x formatting
     * treats a negative Byte as unsigned, so -1 prints as "ff".
     */
    private fun digest(bytes: ByteArray): String {
        return MessageDigest.getInstance("SHA-256")
            .digest(bytes)
            .joinToString("") { byte -> String.format(Locale.ROOT, "%02x", byte) }
    }

    /**
     * Only main and dependencies are read from package.json, and all other fields are ignored.
     */
    data class PackageJson(
        @SerializedName("main") val main: String? = null,
        @SerializedName("dependencies") val dependencies: Map<String, String>? = null,
    )

    companion object {
        private const val TAG = "NpmRemoteFetcher"
        /**
         * The limits are 2,097,152 bytes for metadata, 5,242,880 for a tarball and 52,428,800 for
         * the whole cache.
         */
        private const val MAX_METADATA_BYTES = 2 * 1024 * 1024
        private const val MAX_TARBALL_BYTES = 5 * 1024 * 1024
        private const val MAX_CACHE_BYTES = 50L * 1024L * 1024L
        private const val NPM_FETCH_TIMEOUT_SECONDS = 60L

        private const val REGISTRY_HOST = "registry.npmjs.org"
        private const val MIRROR_HOST = "registry.npmmirror.com"
        private const val CDN_HOST = "cdn.npmmirror.com"

        /**
         * One daemon thread serialises all main-thread fetches. A fetch that outlives the
         * 60-second wait keeps running, and later submissions queue behind it.
         */
        private val EXECUTOR = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "npm-fetch").apply { isDaemon = true }
        }

        /**
         * 1,048,576 bytes or more is shown as MB with two decimals, using a dot via Locale.US, so
         * 5,242,880 gives "5.00MB". Smaller values show raw bytes, so 1000 gives "1000B".
         */
        fun formatSize(bytes: Long): String {
            val mb = bytes / 1_048_576.0
            return if (bytes >= 1_048_576) String.format(Locale.US, "%.2fMB", mb)
            else "${bytes}B"
        }

        /**
         * A Content-Length rejection passes received=0, giving for example "NPM_SIZE_LIMIT:
         * limit=5.00MB, tarball=6.00MB (got 0/5242880)".
         */
        fun sizeLimitMessage(received: Int, maxBytes: Int, limitBytes: Long, tarballBytes: Long): String {
            return "NPM_SIZE_LIMIT: limit=${formatSize(limitBytes)}, tarball=${formatSize(tarballBytes)} (got $received/$maxBytes)"
        }
    }
}
