package publish

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.license2.LedgerDevice
import app.transfer.TransferTarget
import com.garroro.app.domain.model.ProtectionLevel
import pair.PairCodeCacheEntry

/**
 * The publish options of a project: protection, publish by pair code, share (as a package, as a
 * file, to a nearby device or a known device), sync, and the published code.
 */
@Composable
fun ProjectPublishSheet(
    name: String,
    devices: List<TransferTarget>,
    contacts: List<LedgerDevice>,
    isLoadingDevices: Boolean,
    protectionEnabled: Boolean,
    protectionLocked: Boolean,
    onProtectionEnabledChange: (Boolean) -> Unit,
    protectionLevel: ProtectionLevel,
    hideSource: Boolean,
    onProtectionLevelChange: (ProtectionLevel) -> Unit,
    isPublished: Boolean,
    autoUpdate: Boolean,
    onAutoUpdateChange: (Boolean) -> Unit,
    allowCopy: Boolean,
    onAllowCopyChange: (Boolean) -> Unit,
    isImported: Boolean,
    description: String,
    onDescriptionChange: (String) -> Unit,
    version: String,
    onVersionChange: (String) -> Unit,
    changelog: String,
    onChangelogChange: (String) -> Unit,
    isPublishing: Boolean,
    onPublish: () -> Unit,
    onUnpublish: () -> Unit,
    onShare: () -> Unit,
    onShareFile: () -> Unit,
    onSendToDevice: (TransferTarget) -> Unit,
    onSync: () -> Unit,
    canExport: Boolean,
    canShare: Boolean,
    isSyncing: Boolean,
    syncDisabled: Boolean,
    showSync: Boolean,
    publishInfo: PairCodeCacheEntry?,
    isOwner: Boolean,
    ownerName: String,
    onDismiss: () -> Unit,
    onLanShare: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(name) },
        text = {
            Column(modifier = Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState())) {
                if (!isOwner && ownerName.isNotBlank()) Text("作者：$ownerName")
                ToggleRow("加密保护", protectionEnabled, !protectionLocked, onProtectionEnabledChange)
                if (protectionEnabled) {
                    Row {
                        ProtectionLevel.entries.forEach { level ->
                            FilterChip(
                                selected = level == protectionLevel,
                                onClick = { onProtectionLevelChange(level) },
                                enabled = !protectionLocked,
                                label = { Text(level.toWire()) },
                                modifier = Modifier.padding(end = 8.dp),
                            )
                        }
                    }
                }
                if (hideSource) Text("源码不随包分发")
                ToggleRow("自动更新", autoUpdate, true, onAutoUpdateChange)
                ToggleRow("允许转发", allowCopy, !isImported, onAllowCopyChange)
                if (!isImported) {
                    OutlinedTextField(description, onDescriptionChange, label = { Text("简介") }, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(version, onVersionChange, label = { Text("版本") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(changelog, onChangelogChange, label = { Text("更新说明") }, modifier = Modifier.fillMaxWidth())
                }
                if (publishInfo != null) Text("配对码：${publishInfo.code}", modifier = Modifier.padding(top = 8.dp))
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    if (isPublished) {
                        TextButton(onClick = onUnpublish) { Text("取消发布") }
                    } else {
                        TextButton(onClick = onPublish, enabled = !isPublishing && canShare) { Text(if (isPublishing) "发布中…" else "发布") }
                    }
                    TextButton(onClick = onShare, enabled = canShare) { Text("分享") }
                    TextButton(onClick = onShareFile, enabled = canExport) { Text("导出文件") }
                }
                TextButton(onClick = onLanShare, enabled = canShare) { Text("局域网分享") }
                if (showSync) {
                    TextButton(onClick = onSync, enabled = !syncDisabled) { Text(if (isSyncing) "同步中…" else "同步") }
                }
                Text("附近设备", modifier = Modifier.padding(top = 8.dp))
                if (isLoadingDevices) Text("发送中…")
                devices.forEach { target ->
                    TextButton(onClick = { onSendToDevice(target) }, enabled = canShare && target.isOnline) { Text(target.displayName) }
                }
                contacts.forEach { device ->
                    Text(device.name + if (device.isOnline) "（在线）" else "（离线）")
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
    )
}

@Composable
private fun ToggleRow(label: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row, label included, toggles.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}
