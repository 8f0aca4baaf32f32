package app.packaging

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.garroro.app.domain.model.ProtectionLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pair.PairCodeCacheEntry

@Composable
fun PairingSection(
    pairCode: PairCodeCacheEntry?,
    isLoading: Boolean,
    statusMessage: String?,
    enabled: Boolean,
    isPaired: Boolean,
    onOpenPairing: () -> Unit,
    onCopyCode: (String) -> Unit,
) {
    // expiresAtEpochSec is in seconds, so the clock is cut to whole seconds; the code counts as
    // expired from its expiry second on. With no code this is false, so the fallback row offers to
    // generate rather than to regenerate.
    val isExpired = pairCode?.let { System.currentTimeMillis() / 1000 >= it.expiresAtEpochSec } ?: false
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        if (!isPaired) {
            Text(
                text = "项目配对码",
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                style = MaterialTheme.typography.labelLarge,
            )
            Text(
                text = "8 位纯数字，有效期 24 小时；对方在「我的项目」用项目配对码兑换下载。与设备配对码无关。",
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        when {
            // Loading is checked first, so a code that is still valid is hidden while a new one is
            // being opened.
            isLoading -> Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                Text(
                    text = "正在开启…",
                    modifier = Modifier.padding(start = 12.dp),
                )
            }
            // An expired code falls through to the fallback row, which shows the expired text and
            // regenerates on tap.
            pairCode != null && !isExpired -> {
                Text(
                    text = pairCode.code,
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.headlineSmall,
                )
                if (!isPaired) {
                    // Uses the device's default locale and time zone, so the shown time is local.
                    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    // Seconds to milliseconds for Date, e.g. 1_700_000_000 becomes
                    // 1_700_000_000_000.
                    val endMs = pairCode.expiresAtEpochSec * 1000
                    Text(
                        text = "有效至：${fmt.format(Date(endMs))}",
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 2.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Copy and regenerate share one gate, so both are off together.
                    TextButton(onClick = { onCopyCode(pairCode.code) }, enabled = enabled) {
                        Text(text = "复制配对码")
                    }
                    TextButton(onClick = onOpenPairing, enabled = enabled) {
                        Text(text = "重新生成")
                    }
                }
            }
            else -> {
                ListItem(
                    headlineContent = {
                        Text(text = if (isExpired) "配对码已过期，点击重新生成" else "生成项目配对码")
                    },
                    modifier = Modifier.clickable(enabled = enabled, onClick = onOpenPairing),
                    leadingContent = {
                        Icon(imageVector = Icons.Default.Add, contentDescription = null)
                    },
                )
            }
        }
        // Shown under whichever branch is active, always in the error colour.
        statusMessage?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ObfuscationSettingsDialog(
    projectName: String,
    targets: List<String>,
    ledgerDevices: List<String>,
    isPacking: Boolean,
    isTransferring: Boolean,
    enabledObfuscation: Boolean,
    onToggleObfuscation: (Boolean) -> Unit,
    protectionLevel: ProtectionLevel,
    canSelectProtection: Boolean,
    onSelectProtection: (ProtectionLevel) -> Unit,
    serverCoupledAvailable: Boolean,
    serverCoupled: Boolean,
    onToggleServerCoupled: (Boolean) -> Unit,
    attestRequired: Boolean,
    onToggleAttestRequired: (Boolean) -> Unit,
    showCustomization: Boolean,
    customAppName: String?,
    onCustomAppNameChange: ((String) -> Unit)?,
    customPackageName: String?,
    onCustomPackageNameChange: ((String) -> Unit)?,
    customIconUri: String?,
    onCustomIconUriChange: ((String?) -> Unit)?,
    customizationEnabled: Boolean,
    onConfirmPack: () -> Unit,
    onDismiss: () -> Unit,
    onBluetoothShare: () -> Unit,
    onLanShare: () -> Unit,
    onDeviceTransfer: (String) -> Unit,
    onPairNewDevice: () -> Unit,
    bluetoothAvailable: Boolean,
    lanAvailable: Boolean,
    showDeviceTransfer: Boolean,
    canPairNewDevice: Boolean,
    showPairCode: Boolean,
    pairCode: PairCodeCacheEntry?,
    isOpeningPairCode: Boolean,
    pairCodeMessage: String?,
    onOpenPairCode: (() -> Unit)?,
) {
    // Skipping the partial state opens the sheet fully, since its content is long and scrolls.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    // A null uri (picker closed with no choice) leaves the current icon as it is; only a picked
    // uri is passed on, as its string form.
    val iconLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) onCustomIconUriChange?.invoke(uri.toString())
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = projectName,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleLarge,
            )
            if (showCustomization) {
                // Customization fields lock while packing even when customization is otherwise
                // allowed.
                val fieldsEnabled = customizationEnabled && !isPacking
                OutlinedTextField(
                    value = customAppName.orEmpty(),
                    onValueChange = { onCustomAppNameChange?.invoke(it) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                    enabled = fieldsEnabled,
                    label = { Text(text = "应用名称") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = customPackageName.orEmpty(),
                    onValueChange = { onCustomPackageNameChange?.invoke(it) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                    enabled = fieldsEnabled,
                    label = { Text(text = "包名") },
                    singleLine = true,
                )
                // Clearing passes null, which AppIconPicker shows as the default icon.
                AppIconPicker(
                    selectedIconPath = customIconUri,
                    enabled = fieldsEnabled,
                    onPickIcon = { iconLauncher.launch("image/*") },
                    onClearIcon = { onCustomIconUriChange?.invoke(null) },
                )
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Sharing is gated on transfer state and availability only, not on packing.
                TextButton(onClick = onBluetoothShare, enabled = bluetoothAvailable && !isTransferring) {
                    Text(text = "蓝牙分享")
                }
                TextButton(onClick = onLanShare, enabled = lanAvailable && !isTransferring) {
                    Text(text = "局域网分享")
                }
            }
            if (showPairCode) {
                // isPaired is always false here, so the heading, the explanation and the expiry
                // time are always shown.
                PairingSection(
                    pairCode = pairCode,
                    isLoading = isOpeningPairCode,
                    statusMessage = pairCodeMessage,
                    enabled = !isTransferring,
                    isPaired = false,
                    onOpenPairing = { onOpenPairCode?.invoke() },
                    onCopyCode = { code ->
                        context.getSystemService(ClipboardManager::class.java)
                            ?.setPrimaryClip(ClipData.newPlainText("pair code", code))
                    },
                )
            }
            if (showDeviceTransfer) {
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                // One row per ledger entry, passing that entry string as is; with an empty list
                // only the pair button appears.
                ledgerDevices.forEach { device ->
                    ListItem(
                        headlineContent = { Text(text = device) },
                        modifier = Modifier.clickable(enabled = !isTransferring) { onDeviceTransfer(device) },
                    )
                }
                // Not gated on isTransferring, unlike the device rows above.
                TextButton(
                    onClick = onPairNewDevice,
                    enabled = canPairNewDevice,
                    modifier = Modifier.padding(horizontal = 16.dp),
                ) {
                    Text(text = "配对新设备")
                }
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            // Radio order follows the enum's declaration order.
            ProtectionLevel.entries.forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = option == protectionLevel,
                            enabled = canSelectProtection && !isPacking,
                            onClick = { onSelectProtection(option) },
                        )
                        .padding(horizontal = 24.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null so that only the row's selectable handles taps and a tap is
                    // not counted twice.
                    RadioButton(
                        selected = option == protectionLevel,
                        onClick = null,
                        enabled = canSelectProtection && !isPacking,
                    )
                    Text(text = protectionLevelLabel(option), modifier = Modifier.padding(start = 12.dp))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "代码混淆", modifier = Modifier.weight(1f))
                // The three switches lock only while packing, not during a transfer.
                Switch(checked = enabledObfuscation, onCheckedChange = onToggleObfuscation, enabled = !isPacking)
            }
            // When unavailable the switch is hidden, but the serverCoupled value passed in is left
            // unchanged.
            if (serverCoupledAvailable) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "绑定服务器", modifier = Modifier.weight(1f))
                    Switch(checked = serverCoupled, onCheckedChange = onToggleServerCoupled, enabled = !isPacking)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "需要设备认证", modifier = Modifier.weight(1f))
                Switch(checked = attestRequired, onCheckedChange = onToggleAttestRequired, enabled = !isPacking)
            }
            // While packing, the button is disabled and shows a spinner in place of its label.
            Button(
                onClick = onConfirmPack,
                enabled = !isPacking,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
            ) {
                if (isPacking) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(text = "确认打包")
                }
            }
        }
    }
}

/** 把枚举映射成展示文案。*/
private fun protectionLevelLabel(level: ProtectionLevel): String =
    when (level) {
        // This when has no else, so a new ProtectionLevel entry must get a label here or this will
        // not compile.
        ProtectionLevel.STANDARD -> "基础"
        ProtectionLevel.HIGH -> "增强水印"
        ProtectionLevel.MAX -> "最强水印"
    }

@Composable
fun AppIconPicker(
    selectedIconPath: String?,
    enabled: Boolean,
    onPickIcon: () -> Unit,
    onClearIcon: () -> Unit,
) {
    val context = LocalContext.current
    // Load the picked image once per path, shrinking anything larger than 128x128.
    val iconBitmap = remember(selectedIconPath) {
        // No path means no custom bitmap, so the default icon is shown.
        if (selectedIconPath == null) return@remember null
        // An unparsable path is treated the same as no icon.
        val uri = runCatching { Uri.parse(selectedIconPath) }.getOrNull() ?: return@remember null
        // Any failure to open or decode the image (missing file, revoked permission) gives null,
        // so the default icon is shown even though a path is still set.
        runCatching {
            // openInputStream may return null; use closes the stream after decoding.
            context.contentResolver.openInputStream(uri)?.use { stream ->
                val bmp = BitmapFactory.decodeStream(stream) ?: return@use null
                // If either side exceeds 128 px, the image becomes exactly 128x128, e.g. 512x256
                // becomes 128x128 and 300x100 also becomes 128x128; images within 128 on both
                // sides are kept at their own size.
                if (bmp.width > 128 || bmp.height > 128) {
                    val scaled = Bitmap.createScaledBitmap(bmp, 128, 128, true)
                    // createScaledBitmap can return the same instance, so the source is recycled
                    // only when a new bitmap came back.
                    if (scaled !== bmp) bmp.recycle()
                    scaled
                } else bmp
            }
        }.getOrNull()
    }
    Text(
        text = "应用图标",
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        style = MaterialTheme.typography.labelLarge,
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            if (iconBitmap != null) {
                Image(
                    bitmap = iconBitmap.asImageBitmap(),
                    contentDescription = "应用图标预览",
                    modifier = Modifier.size(64.dp),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Home,
                    contentDescription = "默认图标",
                    modifier = Modifier.size(36.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            // Keyed on the decoded bitmap, so a path that fails to load reads as the default icon.
            Text(
                text = if (iconBitmap != null) "已选择自定义图标" else "默认图标（不选择则使用）",
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = "可从相册上传照片作为总指挥官应用图标",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Row {
                TextButton(onClick = onPickIcon, enabled = enabled) {
                    Text(text = "选择图片")
                }
                // Keyed on the path, not the bitmap, so the reset button stays available for a
                // path that failed to load.
                if (selectedIconPath != null) {
                    TextButton(onClick = onClearIcon, enabled = enabled) {
                        Text(text = "恢复默认")
                    }
                }
            }
        }
    }
}
