/*
 * Serves a script process over Binder: it opens files as descriptors and runs named file
 * operations on paths that belong to a session. Every entry point checks the caller's uid and pid
 * before doing anything else. Each path goes through `hostState().resolvePath`, so a `Failure`
 * result turns into an error carrying that code and detail. `openFile` reports through
 * `ScriptFileParcel` and registers the descriptor in `fdCache`; the handle id it returns is what
 * `closeFile` later releases. `readFile` answers with JSON from `SelectorCommands`, and
 * `clearSession` removes the session's descriptors, tracking entries and directory.
 */
package com.garroro.app.service.scriptprocess

import android.os.ParcelFileDescriptor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class FileSinkBinder(val service: AutomationBridgeExecutor) : IFileSink.Stub() {
    /**
     * Checks run in a fixed order: caller, mode, path resolution, directory, missing file,
     * non-regular file, open, and handle registration. Each failure returns its own code (2 for a
     * rejected request, 4 for a file-system error) with an empty or null descriptor.
     */
    override fun openFile(sessionId: String?, path: String?, mode: String?): ScriptFileParcel {
        val uid = android.os.Binder.getCallingUid()
        val pid = android.os.Binder.getCallingPid()
        if (!service.isCallerAllowed(uid, pid)) {
            android.util.Log.w(Tag, "fileSink open rejected uid=${android.os.Binder.getCallingUid()}")
            return ScriptFileParcel(2, "DENIED", "", null, 0L, false, 0)
        }
        val safeMode = mode.orEmpty()
        val safeSession = sessionId.orEmpty()
        // Only the first character of the mode counts, case-insensitively. For example, "Rb" opens
        // for reading and "append" opens for appending. A null or empty mode gives null and is
        // rejected.
        val modeChar = safeMode.lowercase().firstOrNull()
        if (modeChar != 'r' && modeChar != 'w' && modeChar != 'a') {
            // The echoed mode is cut to 16 characters, so "xyz" yields "INVALID_MODE:xyz" and
            // longer input is trimmed.
            val detailMode = safeMode.take(16)
            return ScriptFileParcel(2, "INVALID_MODE:$detailMode", "", null, 0L, false, 0)
        }
        val resolved = service.hostState().resolvePath(safeSession, path)
        if (resolved is HostState.PathResult.Failure) {
            android.util.Log.w(Tag, "fileSink open rejected code=${resolved.code} detail=${resolved.detail}")
            return ScriptFileParcel(resolved.code, resolved.detail, "", null, 0L, false, 0)
        }
        val success = resolved as HostState.PathResult.Success
        val file = success.file
        val scriptPath = success.scriptPath
        // This check comes before the mode-specific ones, so every mode on a directory gets
        // EISDIR. It is also the only result here that sets the boolean field to true.
        if (file.isDirectory) {
            return ScriptFileParcel(4, "EISDIR:$scriptPath", "", null, 0L, true, 0)
        }
        // Reading needs an existing regular file. For 'w' and 'a' a missing file is fine, because
        // MODE_CREATE creates it.
        if (modeChar == 'r' && !file.isFile) {
            return ScriptFileParcel(4, "ENOENT:$scriptPath", "", null, 0L, false, 0)
        }
        // For writing or appending, a path that exists but is not a regular file is refused before
        // the open is attempted.
        if (modeChar != 'r' && file.exists() && !file.isFile) {
            return ScriptFileParcel(4, "ENOTDIR:$scriptPath", scriptPath, null, 0L, false, 0)
        }
        // 'w' truncates and 'a' appends, and both create the file. Anything else reaching here is
        // 'r' and opens read-only.
        val pfdMode = when (modeChar) {
            'a' -> ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_APPEND
            'w' -> ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE
            else -> ParcelFileDescriptor.MODE_READ_ONLY
        }
        // `FileNotFoundException` extends `IOException`, so it must be caught first to get
        // `fileNotFoundError` instead of the generic `ioError` detail.
        val descriptor = try {
            ParcelFileDescriptor.open(file, pfdMode)
        } catch (e: java.io.FileNotFoundException) {
            val detail = service.hostState().fileNotFoundError(e, scriptPath)
            android.util.Log.w(Tag, "fileSink open failed mode=$modeChar detail=$detail")
            return ScriptFileParcel(4, detail, scriptPath, null, 0L, false, 0)
        } catch (e: java.io.IOException) {
            val detail = service.hostState().ioError(e, scriptPath)
            return ScriptFileParcel(4, detail, scriptPath, null, 0L, false, 0)
        } catch (_: SecurityException) {
            return ScriptFileParcel(4, "EACCES:$scriptPath", scriptPath, null, 0L, false, 0)
        }
        // A null handle means the cache refused the descriptor. Nothing else would own it, so it
        // is closed here before EMFILE is returned.
        val handleId = service.fdCache.acquire(safeSession, descriptor)
        if (handleId == null) {
            runCatching { descriptor.close() }
            val count = service.fdCache.countsByPath[safeSession]?.get() ?: 0
            android.util.Log.w(Tag, "fileSink open rejected EMFILE session count=$count")
            return ScriptFileParcel(4, "EMFILE:$scriptPath", scriptPath, null, 0L, false, 0)
        }
        // The length is read after opening, so a file opened with 'w' reports 0 because it was
        // just truncated.
        return ScriptFileParcel(0, "", scriptPath, descriptor, file.length(), false, handleId)
    }

    /**
     * Dispatches one named operation on a resolved path. The args must parse as a JSON object:
     * invalid text, null, or a non-object such as "[]" all give INVALID_ARGS.
     */
    override fun readFile(sessionId: String?, op: String?, argsJson: String?): String? {
        val uid = android.os.Binder.getCallingUid()
        val pid = android.os.Binder.getCallingPid()
        if (!service.isCallerAllowed(uid, pid)) {
            android.util.Log.w(Tag, "fileSink op rejected uid=${android.os.Binder.getCallingUid()}")
            return SelectorCommands.buildErrorResponse(2, "DENIED")
        }
        val safeSession = sessionId.orEmpty()
        val safeArgs = argsJson.orEmpty()
        val parsed = runCatching { JsonParser.parseString(safeArgs) }.getOrNull()
        val builder = parsed as? JsonObject
            ?: return SelectorCommands.buildErrorResponse(2, "INVALID_ARGS")
        // The session is marked as seen only after the args validate, even if the op name later
        // turns out to be unknown.
        service.lastSeen[safeSession] = System.currentTimeMillis()
        val state = service.hostState()
        val opName = op.orEmpty()
        val args = builder.asJsonObject
        // Wrapping the dispatch in `run` lets each branch leave early with `return@run` and still
        // reach the debug logging below.
        val result = run {
            // Names outside `HostState.fileOps` are rejected before any path resolution. The
            // `else` branch of the `when` covers names that are in the set but not handled here.
            if (opName !in HostState.fileOps) {
                return@run SelectorCommands.buildErrorResponse(2, "UNKNOWN_FILE_OP")
            }
            val resolved = state.resolvePath(safeSession, HostState.getString(args, "path"))
            if (resolved is HostState.PathResult.Failure) return@run SelectorCommands.buildErrorResponse(resolved.code, resolved.detail)
            val success = resolved as HostState.PathResult.Success
            val file = success.file
            val scriptPath = success.displayPath()
            try {
                when (opName) {
                    "exists" -> SelectorCommands.booleanResultJson(file.exists())
                    "ensureDir" -> SelectorCommands.booleanResultJson(state.createDirs(safeSession, HostState.getString(args, "path")))
                    "isDir" -> SelectorCommands.booleanResultJson(file.isDirectory)
                    "isFile" -> SelectorCommands.booleanResultJson(file.isFile)
                    "create" -> {
                        // A trailing slash asks for a directory instead of a file.
                        val rawPath = HostState.getString(args, "path")
                        // A trailing slash uses the non-recursive `mkdir`. Otherwise the result is
                        // true unless `createNewFile` throws.
                        val created = if (rawPath.orEmpty().endsWith("/")) file.mkdir() else runCatching { file.createNewFile(); true }.getOrDefault(false)
                        SelectorCommands.booleanResultJson(created)
                    }
                    "createWithDirs", "createIfNotExists" -> {
                        // `createDirs` is called with the same path first and its result is
                        // ignored. If the file already exists, the op reports false without
                        // touching it.
                        state.createDirs(safeSession, HostState.getString(args, "path"))
                        val created = if (file.exists()) false else runCatching { file.createNewFile() }.fold({ it }, { false })
                        SelectorCommands.booleanResultJson(created)
                    }
                    "remove" -> SelectorCommands.booleanResultJson(file.delete())
                    "listDir" -> {
                        // `list()` returns null for a non-directory, which becomes an empty array.
                        // More than `chunkSize` entries is an error, not a partial list.
                        val entries = file.list().orEmpty()
                        if (entries.size > state.chunkSize) {
                            SelectorCommands.buildErrorResponse(4, "TOO_MANY_ITEMS")
                        } else {
                            SelectorCommands.wrapValueJson(JsonArray().apply { entries.forEach { add(it) } })
                        }
                    }
                    "copy" -> {
                        // The destination is resolved separately. The copy overwrites an existing
                        // target, and any exception from `copyTo` reports false.
                        val destination = HostState.getString(args, "to")
                        val target = state.resolvePath(safeSession, destination)
                        if (target is HostState.PathResult.Failure) return@run SelectorCommands.buildErrorResponse(target.code, target.detail)
                        val resultFile = file
                        if (!resultFile.isFile) return@run SelectorCommands.booleanResultJson(false)
                        if (!state.createDirs(safeSession, destination)) return@run SelectorCommands.booleanResultJson(false)
                        SelectorCommands.booleanResultJson(runCatching { resultFile.copyTo((target as HostState.PathResult.Success).file, true) }.fold({ true }, { false }))
                    }
                    "move" -> {
                        // A `Failure` on the destination becomes an error; otherwise the result of
                        // `renameTo` is returned, with false if it throws.
                        val target = state.resolvePath(safeSession, HostState.getString(args, "to"))
                        if (target is HostState.PathResult.Failure) SelectorCommands.buildErrorResponse(target.code, target.detail)
                        else SelectorCommands.booleanResultJson(runCatching { file.renameTo((target as HostState.PathResult.Success).file) }.getOrDefault(false))
                    }
                    "rename", "renameWithoutExtension" -> {
                        val rawName = HostState.getString(args, "newName").orEmpty()
                        if (!HostState.isValidName(rawName)) SelectorCommands.buildErrorResponse(2, "INVALID_NAME")
                        else {
                            // The new name stays in the same parent directory.
                            // `renameWithoutExtension` re-attaches the old last extension, so
                            // "log.txt" with newName "out" becomes "out.txt" and "a.tar.gz" keeps
                            // only "gz".
                            val oldExt = file.name.substringAfterLast('.', "")
                            val newName = if (opName == "rename" || oldExt.isEmpty()) rawName else "$rawName.$oldExt"
                            val sibling = java.io.File(file.parentFile, newName)
                            SelectorCommands.booleanResultJson(runCatching { file.renameTo(sibling) }.getOrDefault(false))
                        }
                    }
                    "isEmptyDir" -> SelectorCommands.booleanResultJson(file.isDirectory && file.list()?.isEmpty() == true)
                    "removeDir" -> SelectorCommands.booleanResultJson(HostState.deleteRecursively(file))
                    else -> SelectorCommands.buildErrorResponse(2, "UNKNOWN_FILE_OP")
                }
            } catch (e: java.io.FileNotFoundException) {
                SelectorCommands.buildErrorResponse(4, state.fileNotFoundError(e, scriptPath))
            } catch (e: java.io.IOException) {
                SelectorCommands.buildErrorResponse(4, state.ioError(e, scriptPath))
            } catch (_: SecurityException) {
                SelectorCommands.buildErrorResponse(4, "EACCES:$scriptPath")
            }
        }
        // Only the op name and session are logged, cut to 32 and 64 characters, and only when
        // DEBUG logging is enabled for the tag.
        if (android.util.Log.isLoggable(Tag, android.util.Log.DEBUG)) {
            android.util.Log.d(Tag, "fileSink op name=${op.orEmpty().take(32)} session=${safeSession.take(64)}")
        }
        return result
    }

    /**
     * Open descriptors are closed before the session directory is deleted. The lock, guard and
     * last-seen entries are dropped for any id.
     */
    override fun clearSession(sessionId: String?) {
        val uid = android.os.Binder.getCallingUid()
        val pid = android.os.Binder.getCallingPid()
        if (!service.isCallerAllowed(uid, pid)) {
            android.util.Log.w(Tag, "fileSink clearSession rejected uid=${android.os.Binder.getCallingUid()}")
            return
        }
        val safeSession = sessionId.orEmpty()
        service.fdCache.closeForPath(safeSession)
        service.inFlightGuard.clearSession(safeSession)
        service.sessionLocks.map.remove(safeSession)
        val state = service.hostState()
        // The active-session entry and the directory are removed only when the id matches
        // `sessionIdPattern`. A failure during deletion is ignored.
        if (HostState.sessionIdPattern.matches(safeSession)) {
            // `activeSessions` is changed only while holding `state.lock`.
            synchronized(state.lock) { state.activeSessions.remove(safeSession) }
            runCatching { HostState.deleteRecursively(java.io.File(state.root, safeSession)) }
        }
        service.lastSeen.remove(safeSession)
        android.util.Log.i(Tag, "fileSink clearSession session=${safeSession.take(64)}")
    }

    /**
     * `sessionHandle` is the handle id that `openFile` returned in its parcel.
     */
    override fun closeFile(sessionHandle: Int) {
        val uid = android.os.Binder.getCallingUid()
        val pid = android.os.Binder.getCallingPid()
        if (!service.isCallerAllowed(uid, pid)) {
            android.util.Log.w(Tag, "fileSink releaseFile rejected uid=${android.os.Binder.getCallingUid()}")
            return
        }
        service.fdCache.release(sessionHandle)
    }

    companion object { private const val Tag = "ZhiliuAutomationSink" }
}
