/*
 * Answers three binder calls with JSON strings, rejecting callers outside the allowed app id range
 * with DENIED_JSON and reporting other failures through errorJson instead of throwing.
 * resolveModule parses, blacklist-checks, fetches and unpacks a package, then caches a PackageRoot
 * under a name@version token. loadModuleSource and transformModule need that token, so they return
 * an IO error until resolveModule has filled store.cache; they then list a directory or read a
 * file under the package directory.
 */
package com.garroro.app.service.scriptprocess

import android.os.Binder
import android.util.Log
import com.garroro.app.domain.agent.npm.EntryResolver
import com.garroro.app.domain.agent.npm.NpmException
import com.garroro.app.domain.agent.npm.NpmPackageNameParser
import com.garroro.app.domain.agent.npm.NpmPackageResolver
import com.garroro.app.domain.agent.npm.NpmPackageResolver.Companion.errorJson
import com.garroro.app.domain.agent.npm.NpmPackageResolver.PackageRoot
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

private const val DENIED_JSON =
    "{\"ok\":false,\"kind\":\"DENIED\",\"message\":\"npm \u6865\u8c03\u7528\u65b9\u88ab\u62d2\u7edd\"}"

/**
 * 桩类：仅允许 appId 位于 99000..99999 的调用方。
 */
internal class NpmModuleSinkStub(private val store: NpmPackageResolver) : NpmModuleSink.Stub() {

    private fun isCallerAllowed(): Boolean {
        // Modulo 100000 drops the Android user id from the calling uid, so uid 1099500 gives appId
        // 99500 and passes.
        val uid = Binder.getCallingUid() % 100000
        return (uid in 99000..99999).also { ok ->
            if (!ok) Log.w("NpmModuleSink", "npm sink rejected uidAppId=$uid")
        }
    }

    override fun resolveModule(packageName: String?): String {
        if (!isCallerAllowed()) return DENIED_JSON
        val safeName = packageName.orEmpty()
        val parsed = NpmPackageNameParser.parse(safeName)
            ?: return errorJson("METADATA", "非法 npm 包名")
        val baseName = parsed.name
        store.resolver.findBlacklistReason(baseName)?.let { reason ->
            val code = if (reason.contains("黑名单")) "BLACKLIST" else "METADATA"
            return errorJson(code, reason)
        }
        val unpack = store.remote.fetch(baseName).getOrElse { error ->
            val kind = (error as? NpmException)?.code ?: "DOWNLOAD"
            return errorJson(kind, error.message ?: NpmException.messageChain(error))
        }
        val main = try {
            EntryResolver.resolveEntry(unpack.packageDir, parsed.subpath, baseName)
        } catch (error: NpmException) {
            return errorJson(error.code, error.message ?: NpmException.messageChain(error))
        }
        val rootToken = "$baseName@${unpack.version}"
        store.cache[rootToken] = PackageRoot(
            name = unpack.name,
            version = unpack.version,
            packageDir = unpack.packageDir,
            main = main,
            dependencies = unpack.dependencies
        )
        val deps = JSONObject()
        unpack.dependencies.forEach { (dependencyName, versionSpec) ->
            deps.put(dependencyName, versionSpec)
        }
        return JSONObject()
            .put("ok", true)
            .put("bundled", false)
            .put("name", unpack.name)
            .put("version", unpack.version)
            .put("rootToken", rootToken)
            .put("main", main)
            .put("cacheHit", unpack.cacheHit)
            .put("dependencies", deps)
            .toString()
    }

    override fun loadModuleSource(rootToken: String?, subpath: String?): String {
        if (!isCallerAllowed()) return DENIED_JSON
        val safeToken = rootToken.orEmpty()
        val safeSubpath = subpath.orEmpty()
        val root = store.cache[safeToken]
            ?: return errorJson("IO", "npm 包缓存已失效")
        val packageDir = root.packageDir
        // A blank subpath lists the package root itself; otherwise a null from normalizeSubpath
        // ends the call with UNPACK.
        val normalized = if (safeSubpath.isBlank()) {
            ""
        } else {
            NpmPackageResolver.normalizeSubpath(safeSubpath)
                ?: return errorJson("UNPACK", "npm 模块路径被拒绝")
        }
        val directory = if (normalized.isEmpty()) {
            packageDir
        } else {
            File(packageDir, normalized)
        }
        if (!directory.isDirectory) {
            return errorJson("IO", "不是目录: $normalized")
        }
        // Canonical paths resolve symlinks and dot segments, so a directory that resolves outside
        // packageDir is refused.
        if (!directory.canonicalPath.startsWith(packageDir.canonicalPath)) {
            return errorJson("UNPACK", "npm 模块路径被拒绝")
        }
        val entries = JSONArray()
        directory.list()
            ?.sortedArray()
            ?.forEach(entries::put)
        return JSONObject()
            .put("ok", true)
            .put("entries", entries)
            .toString()
    }

    override fun transformModule(rootToken: String?, relativePath: String?): String {
        if (!isCallerAllowed()) return DENIED_JSON
        val safeToken = rootToken.orEmpty()
        val safePath = relativePath.orEmpty()
        val root = store.cache[safeToken]
            ?: return errorJson("IO", "npm 包缓存已失效")
        val subpath = NpmPackageResolver.normalizeSubpath(safePath)
            ?: return errorJson("UNPACK", "npm 模块路径被拒绝")
        val file = File(root.packageDir, subpath)
        if (!file.isFile) {
            return errorJson("IO", "找不到模块: $subpath")
        }
        // Appending File.separator keeps the package directory itself, or a sibling whose name
        // merely starts with it, from matching.
        if (!file.canonicalPath.startsWith(root.packageDir.canonicalPath + File.separator)) {
            return errorJson("UNPACK", "npm 模块路径被拒绝")
        }
        // Files longer than 8388608 bytes are refused before readText loads the whole file into
        // one string.
        if (file.length() > 8388608L) {
            return errorJson("QUOTA", "npm 单文件超过桥接上限")
        }
        return JSONObject()
            .put("ok", true)
            .put("code", file.readText(Charsets.UTF_8))
            .toString()
    }
}
