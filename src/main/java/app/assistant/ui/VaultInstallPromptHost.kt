/*
 * Hosts the vault install dialogs. It collects the installer's three flows as Compose state,
 * refreshes status and the startup prompt once on entry, and relaunches the auto-offer effect
 * whenever any of them changes. The effect and the button handlers share the remembered retrying
 * and installing flags: retrying disables the install buttons and shows progress, while installing
 * shows the confirmation dialog. The unknown-sources dialog takes precedence over the startup
 * dialog.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.vault.VaultPackageInstaller
import app.vault.VaultStatus

@Composable
fun VaultInstallPromptHost(installer: VaultPackageInstaller) {
  val status = installer.status.collectAsState()
  val startupPrompt = installer.startupPrompt.collectAsState()
  val needsUnknownSources = installer.needsUnknownSources.collectAsState()
  val scope = rememberCoroutineScope()
  // True while an availability check runs; it disables both install buttons and keeps the progress
  // bar visible.
  val retrying = remember { mutableStateOf(false) }
  val installing = remember { mutableStateOf(false) }

  // Keyed on Unit, so the refresh and the startup-prompt update run once per entry into
  // composition, not on each recomposition.
  LaunchedEffect(Unit) {
    installer.refreshStatus()
    installer.updateStartupPrompt()
  }

  // Offers the install once, as soon as a downloaded package waits while a prompt is active.
  val running = remember { mutableStateOf(true) }
  // Keyed on all three values, so the effect is cancelled and relaunched on each change; the
  // running flag, cleared on the first full pass, stops later launches. Example: status goes from
  // Downloading to ReadyToInstall while startupPrompt is true, and the relaunched effect passes
  // its gates once.
  LaunchedEffect(status.value, startupPrompt.value, needsUnknownSources.value) {
    InstallPromptCoroutine(installer, running, status, startupPrompt, needsUnknownSources, installing, retrying)
  }

  // Appears only after a successful check; both ways of closing it just clear installing.
  if (installing.value) {
    AlertDialog(
      onDismissRequest = { installing.value = false },
      confirmButton = {
        TextButton(
          onClick = {
            installing.value = false
            scope.launch {
              retrying.value = true
              runCatching { installer.checkAvailable() }
              retrying.value = false
            }
          },
        ) {
          Text("安装")
        }
      },
      dismissButton = {
        TextButton(onClick = { installing.value = false }) {
          Text("取消")
        }
      },
      title = { Text("安装保险柜") },
      text = { Text("保险柜已下载，是否立即安装？") },
    )
  }

  // This branch wins whenever needsUnknownSources is true, even if startupPrompt is also true;
  // neither dialog shows once status is Ready.
  if (needsUnknownSources.value && status.value !is VaultStatus.Ready) {
    AlertDialog(
      onDismissRequest = { installer.dismissInstallPrompt() },
      confirmButton = {
        TextButton(
          onClick = {
            scope.launch {
              // Same sequence as InstallPromptCoroutine without its gates: retrying brackets the
              // check, a throw counts as unavailable, and only success raises installing and calls
              // openUnknownSources.
              retrying.value = true
              installing.value = false
              val available = runCatching { installer.checkAvailable() }.getOrElse { false }
              retrying.value = false
              if (available) {
                installing.value = true
                installer.openUnknownSources()
              }
            }
          },
          enabled = !retrying.value && status.value !is VaultStatus.Downloading,
        ) {
          Text("安装")
        }
      },
      dismissButton = {
        TextButton(onClick = { installer.dismissInstallPrompt() }) {
          Text("取消")
        }
      },
      title = { Text("需要安装保险柜") },
      text = {
        Column(
          modifier = Modifier.fillMaxWidth(),
        ) {
          Text("打包、接收加密分享或运行加密应用前，须先安装保险柜系统组件。")
          Spacer(modifier = Modifier.height(8.dp))
          Text(statusMessage(status))
          // The bar shows for a local check or a Downloading or Installing status; ReadyToInstall
          // alone shows only the message.
          if (retrying.value || status.value is VaultStatus.Downloading || status.value is VaultStatus.Installing) {
            Spacer(modifier = Modifier.height(12.dp))
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
          }
        }
      },
    )
  } else if (startupPrompt.value && status.value !is VaultStatus.Ready && !needsUnknownSources.value) {
    // Reached only while the unknown-sources prompt is off; closing this dialog calls
    // dismissStartupPrompt instead of dismissInstallPrompt.
    AlertDialog(
      onDismissRequest = { installer.dismissStartupPrompt() },
      confirmButton = {
        TextButton(
          onClick = {
            scope.launch {
              retrying.value = true
              installing.value = false
              val available = runCatching { installer.checkAvailable() }.getOrElse { false }
              retrying.value = false
              if (available) {
                installing.value = true
                installer.openUnknownSources()
              }
            }
          },
          enabled = !retrying.value && status.value !is VaultStatus.Downloading,
        ) {
          Text("安装")
        }
      },
      dismissButton = {
        TextButton(onClick = { installer.dismissStartupPrompt() }) {
          Text("稍后")
        }
      },
      title = { Text("安装保险柜") },
      text = {
        Column(
          modifier = Modifier.fillMaxWidth(),
        ) {
          Text("保险柜是独立系统组件，用于加密应用的更高防护。可稍后安装；使用加密功能时会再次提示。")
          Spacer(modifier = Modifier.height(8.dp))
          Text(statusMessage(status))
          if (retrying.value || status.value is VaultStatus.Downloading || status.value is VaultStatus.Installing) {
            Spacer(modifier = Modifier.height(12.dp))
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
          }
        }
      },
    )
  }
}

/**
 * Maps each VaultStatus case to dialog text, and Failed shows its own message. The when is an
 * expression with no else branch, so a new VaultStatus subtype stops compilation here until it is
 * mapped.
 */
private fun statusMessage(status: State<VaultStatus>): String =
  when (val value = status.value) {
    is VaultStatus.Ready -> "保险柜已就绪"
    is VaultStatus.Downloading -> "正在下载保险柜…"
    is VaultStatus.ReadyToInstall -> "保险柜已下载，待系统安装"
    is VaultStatus.Installing -> "正在安装保险柜…"
    is VaultStatus.SignatureMismatch -> "已安装的保险柜签名与本应用不一致"
    is VaultStatus.NeedsUpdate -> "保险柜版本过旧，请更新"
    is VaultStatus.CatalogMissing -> "插件市场目录中暂无保险柜条目"
    is VaultStatus.Failed -> value.message
    is VaultStatus.Missing -> "未安装示例保险柜"
  }

/** Writes one of the host's dialog flags (the frames' setter of a remembered Boolean state). */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
  state.value = value
}
