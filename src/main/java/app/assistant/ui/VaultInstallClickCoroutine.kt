package app.assistant.ui

import androidx.compose.runtime.MutableState
import app.vault.VaultPackageInstaller
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The vault prompt's 安装 click, launched by [LaunchSetupAction], [LaunchRunAction] and
 * [LaunchResetAction] in the host's scope: the same steps as [VaultInstallPromptHost]'s confirm
 * buttons.
 */
internal class VaultInstallClickCoroutine(
    val installer: VaultPackageInstaller,
    val retrying: MutableState<Boolean>,
    val installing: MutableState<Boolean>,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        retrying.value = true
        installing.value = false
        // A thrown error counts as unavailable, so settings are not opened.
        val available = runCatching { installer.checkAvailable() }.getOrElse { false }
        retrying.value = false
        if (available) {
            installing.value = true
            installer.openUnknownSources()
        }
    }
}
