package app.ui.screen

import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.ProtectionLevel
import app.license2.LedgerDevice
import app.transfer.TransferTarget
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import pair.PairCodeCacheEntry

/**
 * A project package picked for import, waiting for confirmation: it goes to projects/[name];
 * [conflict] is true while a project of that name already exists (rename or replace it).
 */
data class PendingImportState(
    val source: File,
    val name: String,
    val conflict: Boolean,
)

/**
 * An app package waiting to be installed: the name it is listed under and its target, a new app
 * ([targetAppId] null) or an installed app it replaces.
 */
data class PendingInstallState(
    val packageFile: File,
    val manifest: AppPackageManifest,
    val name: String,
    val targetAppId: String?,
    val installing: Boolean = false,
)

/** How the console starts a project. */
enum class ConsoleRunMode(val label: String) {
    NORMAL("普通运行"),
    DEBUG("调试运行"),
}

/** The publish options of one project, edited in the publish sheet. */
data class ProjectSettingsState(
    val item: ProjectItem,
    val protectionEnabled: Boolean = true,
    /** Received apps keep the protection they came with. */
    val protectionLocked: Boolean = false,
    val protectionLevel: ProtectionLevel = ProtectionLevel.MAX,
    val isPublished: Boolean = false,
    val autoUpdate: Boolean = false,
    val allowCopy: Boolean = false,
    val isImported: Boolean = false,
    val description: String = "",
    val version: String = "1.0.0",
    val changelog: String = "",
    val isPublishing: Boolean = false,
    val isSyncing: Boolean = false,
    val publishInfo: PairCodeCacheEntry? = null,
    val isOwner: Boolean = true,
    val ownerName: String = "",
) {
    /** Sources are hidden whenever the package is protected. */
    val hideSource: Boolean get() = protectionEnabled

    val canExport: Boolean get() = !isImported || allowCopy

    val canShare: Boolean get() = isOwner || allowCopy
}

/** A workspace project's files as a zip, paths relative to [dir]. */
fun zipProjectDir(dir: File): ByteArray {
    val out = ByteArrayOutputStream()
    ZipOutputStream(out).use { zip ->
        dir.walkTopDown().filter { it.isFile }.forEach { file ->
            zip.putNextEntry(ZipEntry(file.relativeTo(dir).invariantSeparatorsPath))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
    return out.toByteArray()
}

/** The publish sheet's lists: the share channels' nearby targets and the known (ledger) devices. */
val ShareFlowUiState.devices: List<TransferTarget> get() = targets

val ShareFlowUiState.contacts: List<LedgerDevice> get() = ledgerDevices

/** True while a send is in progress. */
val ShareFlowUiState.isLoading: Boolean get() = isSending
