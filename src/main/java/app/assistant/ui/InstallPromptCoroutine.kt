/*
 * Runs the one-time automatic install offer: only when running is still set, status is
 * ReadyToInstall, a prompt is active and no check is in progress does it clear running and bracket
 * an availability check with retrying; only on success does it raise installing and call
 * openUnknownSources.
 */
package app.assistant.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.vault.VaultPackageInstaller
import app.vault.VaultStatus

private fun MutableState<Boolean>.setFlag(value: Boolean) {
  this.value = value
}

internal suspend fun InstallPromptCoroutine(
  installer: VaultPackageInstaller,
  running: MutableState<Boolean>,
  status: State<VaultStatus>,
  startupPrompt: State<Boolean>,
  needsUnknownSources: State<Boolean>,
  installing: MutableState<Boolean>,
  retrying: MutableState<Boolean>,
) {
  if (!running.value) return
  if (status.value !is VaultStatus.ReadyToInstall) return
  if (!startupPrompt.value && !needsUnknownSources.value) return
  if (retrying.value) return
  running.setFlag(false)
  retrying.setFlag(true)
  installing.setFlag(false)
  // A thrown check counts as unavailable, so retrying is always cleared again afterwards.
  val available = runCatching { installer.checkAvailable() }.getOrElse { false }
  retrying.setFlag(false)
  if (available) {
    installing.setFlag(true)
    installer.openUnknownSources()
  }
}
