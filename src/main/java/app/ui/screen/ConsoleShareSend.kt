package app.ui.screen

import app.transfer.TransferTarget
import com.garroro.app.domain.model.ProjectItemKind

/**
 * Sends a workspace project from the publish sheet to [target] as a zip of its files. Installed
 * apps are shared by pair code, so they are not sent from here.
 */
fun ShareViewModel.sendProject(item: ProjectItem, target: TransferTarget) {
    val dir = item.rootDir ?: return
    if (item.kind != ProjectItemKind.WORKSPACE || !dir.isDirectory) return
    sendPackage(target, zipProjectDir(dir), item.name)
}
