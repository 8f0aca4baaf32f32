/*
 * Copies script and text files into a chosen top-level folder of a project under projectsDir. The
 * files come either from paths resolved through the chat file browser or from in-memory byte
 * arrays. Both export paths first call createProject to validate and prepare the target folder.
 * Each item then goes through name, duplicate, size and content checks into writeFileAtomically,
 * and one lowercase name set is shared across a single export. summarizeExport turns the per-item
 * WriteResult values into an ExportSummary, records telemetry and commits the batch through the
 * git workspace manager, while any thrown check ends the export as a failed Result.
 */
package agent.tools

import android.util.Log
import app.git.GitWorkspaceManager
import app.license2.FileRepository
import app.share.Plan
import app.share.LicensedSourceGuard
import app.share.RiskTelemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 把 AI 生成的 .lua / .js / 文本文件原子写入用户项目目录：
 * - 只落到 `projects/{名}/{顶层目录}`，顶层目录必须属于 SafeFileNames.TOP_LEVEL_DIRS
 * - 文件名走 SafeFileNames 校验：拒绝转义、符号链接、受保护源码、过大、二进制
 * - 落盘流程：旧文件 → 带时间戳 .bak 备份 → 临时文件 → rename
 * - rename 失败回滚；非文本文件直接拒绝，不写入
 */
class ScriptProjectExporter(
    private val filesBrowser: ChatFilesBrowser,
    private val fileRepository: FileRepository,
    private val gitWorkspaceManager: GitWorkspaceManager,
) {
    class FileEntry(val name: String, val content: ByteArray)

    /**
     * exported holds the sanitised names actually written, backedUp counts how many of them
     * replaced an existing file, and skipped keeps the caller's original name with its reason.
     */
    data class ExportSummary(
        val projectName: String,
        val exported: List<String>,
        val backedUp: Int,
        val skipped: List<Skipped>,
    )

    data class Skipped(val name: String, val reason: String)

    /** A project is a real (not linked), visible directory under [projectsDir]. */
    fun isValidProjectRoot(file: File): Boolean =
        file.isDirectory && !file.name.startsWith(".") && !isSymbolicLink(file)

    /**
     * This is recomputed on each access from the repository root, so it follows whatever rootDir()
     * returns at that moment.
     */
    val projectsDir: File
        get() = File(fileRepository.rootDir(), "projects")

    /** 预览导出前的同名冲突数（同名文件仍会写入，但原文件会进 .bak）。 */
    suspend fun countConflicts(
        projectName: String, topLevelDir: String, fileNames: List<String>,
    ): Int = withContext(Dispatchers.IO) {
        // An invalid name or folder, or a folder that is missing or is a link, yields 0 rather
        // than an error.
        val dirName = SafeFileNames.toSafeDirName(projectName) ?: return@withContext 0
        val dir = SafeFileNames.normalizeTopLevelDir(topLevelDir) ?: return@withContext 0
        val target = File(File(projectsDir, dirName), dir)
        if (!target.isDirectory || ScriptProjectExporter.isSymbolicLink(target)) return@withContext 0
        // The comparison is case-insensitive: with Init.lua on disk, asking about init.lua and
        // x.js counts 1.
        val existing = target.list().orEmpty().mapTo(HashSet()) { it.lowercase() }
        fileNames.count { it.lowercase() in existing }
    }

    /**
     * 把 [sources]（来源标识与路径）指向的文件原子写入 projects/{projectName}/{topLevelDir}/。
     * 失败项跳过并返回原因。
     */
    suspend fun exportFiles(
        projectName: String,
        sources: List<Pair<String, String>>,
        topLevelDir: String,
        allowOverwriteNewProject: Boolean,
    ): Result<ExportSummary> = withContext(Dispatchers.IO) {
        // runCatching turns every require, check or error thrown by createProject or
        // summarizeExport into Result.failure, while per-file problems are collected as Rejected
        // entries instead.
        runCatching {
            val projectDir = createProject(
                projectName = projectName,
                overwrite = allowOverwriteNewProject,
                topLevelDir = topLevelDir,
            )
            // 本次导出中已使用的文件名（小写），重名的后者被拒绝
            val usedNames = LinkedHashSet<String>()
            val results = ArrayList<Pair<String, WriteResult>>()
            // Each pair is (sourceId, path), and a skipped entry reports the path rather than the
            // sanitised name.
            sources.forEach { (sourceId, path) ->
                results += path to readExportFile(sourceId, path, projectDir, usedNames)
            }
            summarizeExport(projectName, topLevelDir, results, "files")
        }
    }

    /** 把内存中的 [entries] 原子写入 projects/{projectName}/{topLevelDir}/，失败项跳过并返回原因。 */
    suspend fun exportEntries(
        projectName: String,
        allowOverwriteNewProject: Boolean,
        topLevelDir: String,
        entries: ArrayList<FileEntry>,
    ): Result<ExportSummary> = withContext(Dispatchers.IO) {
        runCatching {
            val projectDir = createProject(
                projectName = projectName,
                overwrite = allowOverwriteNewProject,
                topLevelDir = topLevelDir,
            )
            // 本次导出中已使用的文件名（小写），重名的后者被拒绝
            val usedNames = LinkedHashSet<String>()
            val results = ArrayList<Pair<String, WriteResult>>()
            entries.forEach { entry ->
                val baseName = SafeFileNames.toSafeFileName(entry.name)
                // The name is claimed in usedNames before the size and content checks. A later
                // entry with the same lowercase name is therefore rejected even when the first one
                // fails on size.
                val result = when {
                    baseName == null -> WriteResult.Rejected("仅支持脚本与文本文件")
                    !usedNames.add(baseName.lowercase()) -> WriteResult.Rejected("与本次导出的其他文件重名")
                    entry.content.size > 1_048_576 -> WriteResult.Rejected("文件超过 1 MB")
                    else -> SafeFileNames.checkTextContent(entry.content, entry.content.size.toLong())
                        ?.let { WriteResult.Rejected(it) }
                        ?: writeFileAtomically(projectDir, baseName, entry.content)
                }
                results += entry.name to result
            }
            summarizeExport(projectName, topLevelDir, results, "content")
        }
    }

    private suspend fun summarizeExport(
        projectName: String,
        topLevelDir: String,
        results: ArrayList<Pair<String, WriteResult>>,
        label: String,
    ): ExportSummary {
        val exported = ArrayList<String>()
        val skipped = ArrayList<Skipped>()
        var backups = 0
        results.forEach { (name, result) ->
            when (result) {
                is WriteResult.Written -> {
                    exported += result.name
                    if (result.backedUp) backups++
                }
                is WriteResult.Rejected -> skipped += Skipped(name, result.reason)
            }
        }
        // When nothing was written, this throws with each skipped name and reason joined by a
        // full-width semicolon. The caller's runCatching reports it as a failure, and no telemetry
        // or commit happens.
        if (exported.isEmpty()) {
            error("没有可导出的文件：${skipped.joinToString("；") { "${it.name}(${it.reason})" }}")
        }
        // Telemetry is recorded only when an instance exists, and one git commit covers the whole
        // batch.
        RiskTelemetry.instance?.record(
            "script.import", "src=$label n=${exported.size} conflict=$backups",
        )
        Log.i("AiScriptExport", "$label files=${exported.size} backups=$backups skipped=${skipped.size}")
        gitWorkspaceManager.loadScriptCommit("AI export: ${exported.size} file(s) -> projects/$projectName/$topLevelDir")
        return ExportSummary(projectName, exported, backups, skipped)
    }

    /**
     * Written carries the name actually written and whether an older file was moved to a backup
     * first.
     */
    private sealed class WriteResult {
        data class Written(val name: String, val backedUp: Boolean) : WriteResult()
        data class Rejected(val reason: String) : WriteResult()
    }

    /**
     * Checks run in order: resolution, link, guard, name, duplicate and size on disk, then reading
     * and the content check. Only a file that passes all of them reaches writeFileAtomically.
     */
    private fun readExportFile(
        sourceId: String,
        path: String,
        directory: File,
        usedNames: LinkedHashSet<String>,
    ): WriteResult {
        val sourceFile = filesBrowser.resolveFile(
            sourceId,
            path,
        )
            ?: return WriteResult.Rejected("文件不存在")
        if (ScriptProjectExporter.isSymbolicLink(sourceFile)) {
            return WriteResult.Rejected("不支持符号链接")
        }
        // A true result from isAllowedSource rejects the file here, just as it rejects the target
        // folder in createProject and the target file in writeFileAtomically.
        if (LicensedSourceGuard.isAllowedSource(sourceFile)) {
            return WriteResult.Rejected("受保护文件")
        }
        val baseName = SafeFileNames.toSafeFileName(sourceFile.name)
            ?: return WriteResult.Rejected("仅支持脚本与文本文件")
        val key = baseName.lowercase()
        if (!usedNames.add(key)) return WriteResult.Rejected("与本次导出的其他文件重名")
        val length = sourceFile.length()
        if (length > 1_048_576L) return WriteResult.Rejected("文件超过 1 MB")
        // 最多读 1 MB + 1 字节，交给内容检查判断是否超限
        val bytes = FileInputStream(sourceFile).use { stream ->
            val buffer = ByteArray(1_048_577)
            var total = 0
            // A single read may return fewer bytes than requested, so the loop keeps filling until
            // end of stream or until the buffer holds 1_048_577 bytes. copyOf then trims the array
            // to what was read.
            while (total < buffer.size) {
                val read = stream.read(buffer, total, buffer.size - total)
                if (read < 0) break
                total += read
            }
            buffer.copyOf(total)
        }
        // The length measured before reading is passed along with the bytes.
        val rejection = SafeFileNames.checkTextContent(bytes, length)
        return if (rejection != null) {
            WriteResult.Rejected(rejection)
        } else {
            writeFileAtomically(
                directory = directory,
                safeFileName = baseName,
                bytes = bytes
            )
        }
    }

    /**
     * This prepares and returns the top-level folder to write into. Every failure throws, so the
     * whole export stops before any file is written.
     */
    private suspend fun createProject(projectName: String, overwrite: Boolean, topLevelDir: String): File {
        fileRepository.ensureReady()
        val projectsRoot = projectsDir
        if (!projectsRoot.isDirectory && !projectsRoot.mkdirs()) {
            error("无法创建项目目录")
        }
        check(!isSymbolicLink(projectsRoot)) { "项目根目录异常" }
        val projectDir = File(projectsRoot, projectName)
        require(SafeFileNames.isInside(projectsRoot, projectDir)) { "项目路径越界" }
        // With the flag true, the project must not exist yet and is created below by mkdirs. With
        // it false, an existing project directory is required.
        if (overwrite) {
            check(!projectDir.exists()) { "项目「$projectName」已存在" }
        } else {
            check(projectDir.isDirectory) { "项目「$projectName」不存在" }
        }
        check(!isSymbolicLink(projectDir)) { "拒绝写入符号链接目录" }
        require(topLevelDir in SafeFileNames.TOP_LEVEL_DIRS) { "不支持的文件夹" }
        // Every folder in TOP_LEVEL_DIRS is created, not just the chosen one, and mkdirs also
        // creates a new project directory itself.
        SafeFileNames.TOP_LEVEL_DIRS.forEach { File(projectDir, it).mkdirs() }
        val targetDir = File(projectDir, topLevelDir)
        // The chosen folder is checked again after creation, because it may already have existed
        // as a link.
        check(!isSymbolicLink(targetDir) && SafeFileNames.isInside(
            projectsRoot,
            targetDir
        )) { "拒绝写入符号链接目录" }
        if (LicensedSourceGuard.isAllowedSource(targetDir)) throw LicensedSourceGuard.LicensedSourceDeniedException()
        return targetDir
    }

    companion object {
        /**
         * Any exception during the check counts as a link, so every caller refuses paths that
         * cannot be inspected.
         */
        private fun isSymbolicLink(file: File) = runCatching {
            Files.isSymbolicLink(file.toPath())
        }.getOrDefault(true)

        private fun writeFileAtomically(
            directory: File,
            safeFileName: String,
            bytes: ByteArray,
        ): WriteResult {
            val target = File(directory, safeFileName)
            if (!SafeFileNames.isInside(directory, target)) return WriteResult.Rejected("路径越界")
            if (isSymbolicLink(target)) return WriteResult.Rejected("目标是符号链接")
            if (LicensedSourceGuard.isAllowedSource(target)) return WriteResult.Rejected("受保护位置")
            val now = System.currentTimeMillis()
            // Only an existing file with a parent gets a backup, named like main.lua.bak.<14-digit
            // local time>. Locale.US keeps those digits ASCII.
            val backupPlan = when {
                !target.exists() -> Plan(target, null)
                target.parentFile == null -> Plan(target, null)
                else -> Plan(
                    target, File(
                        target.parentFile,
                        target.name + ".bak." + SimpleDateFormat(
                            "yyyyMMddHHmmss",
                            Locale.US
                        ).format(Date(now))
                    )
                )
            }
            val backup = backupPlan.backup
            // The old file is moved aside before anything is written. If that rename fails, the
            // item is rejected and the original stays in place.
            if (backup != null && !target.renameTo(backup)) return WriteResult.Rejected("无法备份同名文件")
            // The temp file sits in the same directory, hidden by a leading dot and made unique by
            // nanoTime, as in .main.lua.<nanos>.tmp. The final step is therefore a rename within
            // one directory.
            val tmp = File(directory, "." + safeFileName + "." + System.nanoTime() + ".tmp")
            return try {
                tmp.writeBytes(bytes)
                check(tmp.renameTo(target)) { "rename failed" }
                WriteResult.Written(safeFileName, backup != null)
            } catch (e: Exception) {
                tmp.delete()
                if (backup != null) backup.renameTo(target)
                WriteResult.Rejected("写入失败")
            }
        }
    }
}
