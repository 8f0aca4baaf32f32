package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.vault.VaultStatus

/**
 * The vault home: the vault component's state and checks, install (which raises the install
 * prompt while the component is absent) and refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VaultHomeScreen(onBack: () -> Unit, viewModel: VaultHomeViewModel) {
    val state = viewModel.state.collectAsState()
    val label = remember(state) { ComponentButtonLabel(state) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("保险柜") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") } },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (state.value.loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(componentStateText(state.value.componentState))
                    Text("已安装：" + yesNo(state.value.installed))
                    Text("签名一致：" + yesNo(state.value.signatureMatch))
                    Text("已连接：" + yesNo(state.value.bound))
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (state.value.componentState !is VaultStatus.Ready) {
                    Button(onClick = viewModel::install) { with(label) { Content() } }
                }
                OutlinedButton(onClick = viewModel::refresh, enabled = !state.value.loading) { Text("刷新") }
            }
        }
    }
}

private fun yesNo(value: Boolean) = if (value) "是" else "否"

private fun componentStateText(status: VaultStatus): String = when (status) {
    VaultStatus.Missing -> "系统组件未安装"
    VaultStatus.CatalogMissing -> "插件目录中没有保险柜"
    VaultStatus.Downloading -> "正在下载系统组件…"
    is VaultStatus.ReadyToInstall -> "系统组件已下载，待安装"
    VaultStatus.Installing -> "正在安装系统组件…"
    VaultStatus.Ready -> "系统组件已就绪"
    VaultStatus.NeedsUpdate -> "系统组件需要更新"
    VaultStatus.SignatureMismatch -> "系统组件签名不一致"
    is VaultStatus.Failed -> "系统组件出错：" + status.message
}
