/*
 * Imports script text into per-package asset rows, writes an asset's text back to a workspace
 * file, and registers that file as the launch target. Import goes through importFile (reads UTF-8
 * text) into importScript, which picks a draft by matching content hash first and name second,
 * upserts a row that keeps the prior row's counters and fingerprints, and then trims the package
 * to 64 active rows. deployScript always runs writeBackWorkspace first. It stops on CONFLICT and
 * only then saves the launch target, marks the row deployed and extends its provenance JSON.
 */
package com.garroro.app.data.explore

import android.util.Log
import app.di.InjectedApplication
import app.license2.FileRepository
import com.google.gson.JsonParser
import com.garroro.app.service.toolbar.LaunchTargetStore
import com.garroro.app.service.toolbar.ScriptSource2
import java.io.File

/**
 * Bridges explorer script assets to the floating window and the user's workspace folder.
 *
 * - [writeBackWorkspace] writes the asset's code content back to its workspace file using a
 *   conservative compare-then-write strategy (never overwrites a file whose content differs).
 * - [deployScript] writes the asset back, saves a [ScriptSource2.ScriptFile2] pointing at the
 *   workspace file as launch target, and records deploy time in the asset provenance.
 * - [importFile] / [importScript] land raw code into [ExplorerScriptAssetEntity] rows with
 *   name+sha dedup; the latter archives overflow beyond 64 non-archived assets per package.
 *
 * Failures are returned as [Result.failure].
 */
class ExplorerScriptDeployer(
    context: InjectedApplication,
    val assetRepository: ExplorerRepository,
    private val fileRepository: FileRepository,
    private val launchTargetStore: LaunchTargetStore
) {
    /**
     * Result of one import; status is the row's status after the import, e.g. DRAFT for a new or
     * un-archived asset, or STALE for a VERIFIED asset that got new content.
     */
    data class ImportResult(
        val outcome: CodeTextFormatter.ImportOutcome,
        val assetId: String,
        val name: String,
        val codeSha256: String?,
        val status: String
    )

    /**
     * ok is false for a write-back conflict or a rejected launch target; both still arrive as
     * Result.success, while repository or write errors arrive as Result.failure.
     */
    data class DeployResult(
        val ok: Boolean,
        val message: String,
        val path: String?
    )

    /**
     * outcome tells callers whether the file was written, left alone because it already matched,
     * or left alone because it differed.
     */
    data class WritebackResult(
        val outcome: CodeTextFormatter.WriteMode,
        val path: String,
        val message: String
    )

    @JvmName("importFile")
    suspend fun importFile(
        file: File,
        appPackage: String,
        summary: String,
        source: String,
        now: Long
    ): Result<ImportResult> {
        /**
         * isFile is false both for a missing path and for a directory, so both fail here before
         * any read.
         */
        if (!file.isFile) {
            return Result.failure(IllegalArgumentException("文件不存在：${file.name}"))
        }
        /**
         * A read error returns straight from the function through the inline getOrElse lambda, so
         * importScript is never reached.
         */
        val content = runCatching {
            file.readText(Charsets.UTF_8)
        }.getOrElse { e ->
            return Result.failure(IllegalStateException("读取失败：${e.message}"))
        }
        return importScript(
            appPackage = appPackage,
            name = file.name,
            summary = summary,
            codeContent = content,
            sourcePath = file.absolutePath,
            source = source,
            now = now
        )
    }

    @JvmName("importScript")
    suspend fun importScript(
        appPackage: String,
        name: String,
        summary: String,
        codeContent: String,
        sourcePath: String?,
        source: String,
        now: Long
    ): Result<ImportResult> {
        // The package is listed before the argument checks, so the repository is queried even for
        // a blank package that is then rejected.
        val assets = assetRepository.listByAppPackage(appPackage)
        val existing = assets.map {
            CodeTextFormatter.AssetRow(
                id = it.id,
                name = it.name,
                summary = it.summary,
                codeSha256 = it.codeSha256,
                status = it.status,
                provenanceJson = it.provenanceJson
            )
        }
        if (appPackage.isBlank()) {
            return Result.failure(IllegalArgumentException("缺少应用包名"))
        }
        if (codeContent.isBlank()) {
            return Result.failure(IllegalArgumentException("脚本内容为空"))
        }
        // The limit counts UTF-16 chars, not bytes: 524288 chars of 3-byte UTF-8 text pass.
        if (codeContent.length > 524288) {
            return Result.failure(IllegalArgumentException("脚本超过 524288 字符上限"))
        }
        if (source !in ScriptSourceConstants.scriptSources) {
            return Result.failure(IllegalArgumentException("未知来源：$source"))
        }
        val safeName = CodeTextFormatter.safeName(name)
        val trimmedSummary = summary.trim().take(200)
        val codeSha256 = CodeTextFormatter.codeSha256(codeContent)
        // The content-hash match wins over the name match, so identical code imported under a new
        // name keeps the stored name and id, and the new name is dropped.
        val sameCode = existing.firstOrNull { it.codeSha256 == codeSha256 }
        val draft = if (sameCode != null) {
            // Same content already stored: keep its identity; an archived copy comes back as a draft.
            CodeTextFormatter.ImportDraft(
                CodeTextFormatter.ImportOutcome.UNCHANGED,
                sameCode.id,
                sameCode.name,
                if (sameCode.summary.isBlank()) trimmedSummary else sameCode.summary,
                codeSha256,
                codeContent,
                source,
                if (sameCode.status != "ARCHIVED") sameCode.status else "DRAFT",
                CodeTextFormatter.buildProvenance(now, sameCode.provenanceJson, sourcePath, null, source)
            )
        } else {
            // Names compare case-insensitively against the sanitised name, so "Run.js" updates an
            // existing "run.js" row and takes the new spelling.
            val sameName = existing.firstOrNull { it.name.equals(safeName, ignoreCase = true) }
            if (sameName != null) {
                // New content under a known name: a verified script becomes stale.
                val status = when (sameName.status) {
                    "ARCHIVED" -> "DRAFT"
                    "VERIFIED" -> "STALE"
                    else -> sameName.status
                }
                CodeTextFormatter.ImportDraft(
                    CodeTextFormatter.ImportOutcome.UPDATED,
                    sameName.id,
                    safeName,
                    if (trimmedSummary.isBlank()) sameName.summary else trimmedSummary,
                    codeSha256,
                    codeContent,
                    source,
                    status,
                    CodeTextFormatter.buildProvenance(
                        now,
                        sameName.provenanceJson,
                        sourcePath,
                        sameName.codeSha256,
                        source
                    )
                )
            } else {
                // The id is derived from package and sanitised name (the first 24 chars of the
                // hash of "pkg|name"), so a name that is deleted and imported again gets the same
                // id back.
                CodeTextFormatter.ImportDraft(
                    CodeTextFormatter.ImportOutcome.CREATED,
                    "sasset-" + CodeTextFormatter.codeSha256("$appPackage|$safeName").take(24),
                    safeName,
                    trimmedSummary,
                    codeSha256,
                    codeContent,
                    source,
                    "DRAFT",
                    CodeTextFormatter.buildProvenance(now, null, sourcePath, null, source)
                )
            }
        }
        // For an UNCHANGED or UPDATED draft this finds the old row, whose use count, last-used
        // time, fingerprints and createdAt are carried over; for a new id they start empty, with
        // createdAt = now.
        val existingEntity = assets.find { it.id == draft.id }
        val entity = ExplorerScriptAssetEntity(
            id = draft.id,
            appPackage = appPackage,
            name = draft.name,
            summary = draft.summary,
            codeSha256 = draft.codeSha256,
            codeText = draft.codeContent,
            source = draft.source,
            versionFingerprint = existingEntity?.versionFingerprint,
            deviceFingerprint = existingEntity?.deviceFingerprint,
            useCount = existingEntity?.useCount ?: 0,
            lastUsedAt = existingEntity?.lastUsedAt,
            status = draft.status,
            provenanceJson = draft.provenanceJson,
            createdAt = existingEntity?.createdAt ?: now,
            updatedAt = now
        )
        assetRepository.upsert(entity)
        // Runs after the upsert, which set updatedAt = now, so the row just imported sorts newest
        // and is the last candidate for archiving.
        archiveOverflow(appPackage, now)
        return Result.success(
            ImportResult(
                outcome = draft.outcome,
                assetId = draft.id,
                name = draft.name,
                codeSha256 = draft.codeSha256,
                status = draft.status
            )
        )
    }

    /** Keeps at most 64 non-archived assets per package by archiving the oldest ones. */
    suspend fun archiveOverflow(appPackage: String, now: Long) {
        // VERIFIED rows count toward the 64 but are never archived. With 70 active rows, 10 of
        // them verified, overflow is 6 and the 6 oldest of the other 60 are archived. With 66
        // verified rows nothing is archived.
        val assets = assetRepository.listByAppPackage(appPackage).filter { it.status != "ARCHIVED" }
        val overflow = assets.size - 64
        if (overflow <= 0) return
        assets.asSequence()
            .filter { it.status != "VERIFIED" }
            .sortedBy { it.updatedAt }
            .take(overflow)
            .forEach { asset ->
                runCatching {
                    // A failed archive is logged and skipped, and the loop goes on with the next
                    // asset, so fewer than overflow rows may end up archived.
                    assetRepository.archive(asset.id, now)
                }.onFailure { e ->
                    Log.e("ExplorerScriptAsset", "archive failed id=${asset.id}: ${e.message}")
                }
            }
    }

    /**
     * Writes back an asset's content to its workspace file.
     * 1. if file missing -> write new file
     * 2. if file sha == asset sha -> idempotent no-op
     * 3. otherwise -> conflict; nothing is written
     */
    @JvmName("writeBackWorkspace")
    suspend fun writeBackWorkspace(assetId: String, now: Long): Result<WritebackResult> {
        val asset = assetRepository.findById(assetId)
            ?: return Result.failure(IllegalArgumentException("脚本资产不存在"))
        val workspaceDir = fileRepository.getScriptsDir().absolutePath
        // A path recorded in the provenance takes precedence; only without it is the asset's name
        // looked up in the scripts directory.
        val existingPath = CodeTextFormatter.resolveExistingPath(asset.provenanceJson)
        // Any error while checking for the file counts as "missing" and leads to WRITE.
        val existingExists = runCatching {
            if (existingPath != null) {
                File(existingPath).isFile
            } else {
                File(CodeTextFormatter.buildPath(workspaceDir, asset.name)).isFile
            }
        }.getOrDefault(false)
        // A hash exists only when the file checked above (the recorded path, or the asset's name in
        // the workspace) reads as UTF-8. A file that fails to read has no hash and ends as
        // CONFLICT.
        val existingSha = (existingPath ?: CodeTextFormatter.buildPath(workspaceDir, asset.name))
            .takeIf { File(it).isFile }?.let {
            runCatching {
                CodeTextFormatter.codeSha256(File(it).readText(Charsets.UTF_8))
            }.getOrNull()
        }
        // The file is written to the recorded path if there is one, otherwise to the sanitised
        // name inside the scripts directory.
        val targetPath = existingPath
            ?: CodeTextFormatter.buildPath(workspaceDir, CodeTextFormatter.safeName(asset.name))
        // Examples: no file gives WRITE. A file whose text hashes to the asset's codeSha256 gives
        // IDEMPOTENT. A file edited by hand, or one that could not be read, gives CONFLICT.
        val snapshotOutcome = when {
            !existingExists -> CodeTextFormatter.WriteMode.WRITE
            existingSha != null && existingSha == asset.codeSha256 -> CodeTextFormatter.WriteMode.IDEMPOTENT
            else -> CodeTextFormatter.WriteMode.CONFLICT
        }
        return when (snapshotOutcome) {
            CodeTextFormatter.WriteMode.WRITE -> {
                val file = File(targetPath)
                runCatching {
                    // The mkdirs result and its errors are ignored; a missing directory shows up
                    // as a writeFile failure instead.
                    file.parentFile?.mkdirs()
                }
                // A failed writeFile Result is returned unchanged, and a false value becomes its
                // own failure, so metadata is only updated after a successful write.
                val ok = fileRepository.writeFile(file, asset.codeText).getOrElse { e ->
                    return Result.failure(e)
                }
                if (!ok) return Result.failure(IllegalStateException("写入失败"))
                // A plain write-back records workspacePath and lastWritebackAt but not
                // lastDeployedAt; deployScript adds that later.
                updateAssetMetadata(asset, targetPath, now, lastDeployedAt = false)
                Result.success(WritebackResult(snapshotOutcome, targetPath, "已回写工作区：${file.name}"))
            }

            CodeTextFormatter.WriteMode.IDEMPOTENT -> {
                updateAssetMetadata(asset, targetPath, now, lastDeployedAt = false)
                Result.success(WritebackResult(snapshotOutcome, targetPath, "工作区文件与快照一致，无需写入"))
            }

            // On conflict neither the file nor the asset metadata is touched. The result is still
            // a success, so callers must check outcome.
            CodeTextFormatter.WriteMode.CONFLICT -> {
                Result.success(
                    WritebackResult(
                        snapshotOutcome,
                        targetPath,
                        "工作区文件已修改；为避免覆盖，请先从该文件重新导入，或另存后再回写"
                    )
                )
            }
        }
    }

    suspend fun updateAssetMetadata(
        asset: ExplorerScriptAssetEntity,
        workspacePath: String,
        now: Long,
        lastDeployedAt: Boolean
    ) {
        // Existing provenance keys are kept, and workspacePath and lastWritebackAt are overwritten
        // on every call.
        val prov = CodeTextFormatter.toJsonBuilder(asset.provenanceJson).apply {
            addProperty("workspacePath", workspacePath)
            addProperty("lastWritebackAt", now)
        }
        val newProv = if (lastDeployedAt) {
            runCatching {
                // The builder is serialised and parsed again to add lastDeployedAt. If that parse
                // fails, the provenance is saved without it rather than failing the deploy.
                JsonParser.parseString(prov.toString()).asJsonObject.apply {
                    addProperty("lastDeployedAt", now)
                }.toString()
            }.getOrElse { prov.toString() }
        } else {
            prov.toString()
        }
        assetRepository.updateProvenance(asset.id, newProv, now)
    }

    /**
     * Writes the asset back to its workspace file, registers that file as the floating-window
     * launch target and marks the asset as deployed.
     */
    @JvmName("deployToToolbar")
    suspend fun deployScript(assetId: String, now: Long): Result<DeployResult> {
        // Errors from the write-back propagate unchanged, and a CONFLICT ends the deploy before
        // any launch target is saved.
        val writeback = writeBackWorkspace(assetId, now).getOrElse { e ->
            return Result.failure(e)
        }
        if (writeback.outcome == CodeTextFormatter.WriteMode.CONFLICT) {
            return Result.success(DeployResult(false, writeback.message, writeback.path))
        }
        // The asset is fetched again after the write-back, so the provenance it carries already
        // holds the write-back's workspacePath and lastWritebackAt, which the update below
        // extends.
        val asset = assetRepository.findById(assetId)
            ?: return Result.failure(IllegalArgumentException("脚本资产不存在"))
        // writeback.path is the file that was just written or found identical, so the launch
        // target always points at content matching the asset's hash.
        val target = ScriptSource2.ScriptFile2(writeback.path, asset.name, now)
        val saved = launchTargetStore.saveLaunchTarget(target)
        // A rejected target leaves the written workspace file in place but neither marks the asset
        // deployed nor records lastDeployedAt.
        if (!saved) {
            return Result.success(DeployResult(false, "投放负载被拒绝（路径非法）", writeback.path))
        }
        assetRepository.markDeployed(assetId, now)
        updateAssetMetadata(asset, writeback.path, now, lastDeployedAt = true)
        return Result.success(DeployResult(true, "已放置到悬浮窗：${asset.name}", writeback.path))
    }
}
