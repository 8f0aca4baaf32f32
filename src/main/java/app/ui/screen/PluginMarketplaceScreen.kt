package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.garroro.app.data.plugin.OfficialPluginEntry
import kotlinx.coroutines.launch

/**
 * The plugin marketplace: the official catalogue from the server, each plugin's install and its
 * place in the tool toolbar; the view model's message and error show as toasts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PluginMarketplaceScreen(onBack: () -> Unit, viewModel: PluginMarketplaceViewModel) {
    val context = LocalContext.current
    val state = remember { mutableStateOf(viewModel.state.value) }
    LaunchedEffect(viewModel) { viewModel.state.collect { state.value = it } }
    // Opening the page loads the catalogue from the server; the result comes through catalogFlow.
    LaunchedEffect(viewModel) { viewModel.refreshCatalog() }
    // The package whose uninstall waits for confirmation; null while no dialog shows.
    val pendingUninstall = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(state.value.message, state.value.error) {
        PluginMarketplaceMessageEffect(state, context, viewModel, null).invokeSuspend(Unit)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = PluginScreenComposables.pluginMarketText,
                navigationIcon = { IconButton(onClick = onBack, content = PluginScreenComposables.backButton) },
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val ui = state.value
            ui.uninstallMessage?.let { msg -> item { Text(msg, modifier = Modifier.padding(horizontal = 12.dp), fontSize = 13.sp) } }
            when {
                ui.catalogState == LoadState.FAILED -> item { PluginCatalogHeader(viewModel, state)(this) }
                ui.plugins.isEmpty() && ui.catalogState == LoadState.LOADING -> item(content = PluginScreenComposables.loadingPluginItem)
                ui.plugins.isEmpty() -> item(content = PluginScreenComposables.emptyServerItem)
            }
            items(ui.plugins, key = { it.packageName }) { entry -> PluginRow(entry, viewModel, state, pendingUninstall) }
        }
    }
    state.value.plugins.find { it.packageName == pendingUninstall.value }?.let { entry ->
        AlertDialog(
            onDismissRequest = { pendingUninstall.value = null },
            title = PluginScreenComposables.uninstallPluginText,
            text = { Text("「${entry.displayName}」") },
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingUninstall.value = null
                        val snapshot = viewModel.uiState.value
                        // An uninstall starts only when no download and no uninstall is running.
                        if (snapshot.downloadingPackage == null && snapshot.uninstallingPackage == null) {
                            viewModel.viewModelScope.launch { viewModel.UninstallPluginCoroutine(entry) }
                        }
                    },
                    content = PluginScreenComposables.uninstallButton,
                )
            },
            dismissButton = { TextButton(onClick = { pendingUninstall.value = null }, content = PluginScreenComposables.cancelButton) },
        )
    }
}

@Composable
private fun PluginRow(entry: OfficialPluginEntry, viewModel: PluginMarketplaceViewModel, state: MutableState<PluginMarketplaceUiState>, pendingUninstall: MutableState<String?>) {
    val ui = state.value
    val pkg = entry.packageName
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(entry.displayName, style = MaterialTheme.typography.titleMedium)
            if (entry.description.isNotBlank()) Text(entry.description, fontSize = 13.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                when {
                    // The vault is the system component, installed through its own flow.
                    pkg == "com.garroro.vault" -> Button(onClick = viewModel::installVaultComponent) { Text("安装系统组件") }
                    ui.downloadingPackage == pkg -> Text("下载中…")
                    ui.loadablePackages.contains(pkg) -> Text("已就绪")
                    else -> Button(onClick = { viewModel.downloadAndInstall(entry) }, enabled = ui.downloadingPackage == null) { Text("下载安装") }
                }
                if (pkg != "com.garroro.vault" && !entry.systemInstall) {
                    if (ui.toolbarPackages.contains(pkg)) {
                        OutlinedButton(onClick = RemoveToolbarItemAction(viewModel, entry), content = PluginScreenComposables.removeFromToolbarButton)
                    } else {
                        OutlinedButton(onClick = ToolbarFieldAction(viewModel, entry), content = PluginScreenComposables.addToToolbarButton)
                    }
                }
                // A downloaded or usable plugin can be uninstalled, after the confirmation below.
                if (pkg != "com.garroro.vault" && (ui.cachedApkPackages.contains(pkg) || ui.loadablePackages.contains(pkg))) {
                    OutlinedButton(onClick = { pendingUninstall.value = pkg }, enabled = ui.uninstallingPackage == null) {
                        UninstallButtonContent(ui.uninstallingPackage == pkg)()
                    }
                }
            }
        }
    }
}
