package app.ui.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.usage.UsageLedger

/** The first missing prerequisite the settings home warns about. */
enum class PermissionIssue { AccessibilityOff, BackgroundNotExempted }

/** System settings pages the settings screens open. */
object SettingsActions {
    fun openAccessibilitySettings(context: Context) =
        open(context, Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))

    fun openBatteryOptimizationSettings(context: Context) =
        open(context, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))

    private fun open(context: Context, intent: Intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (_: ActivityNotFoundException) {
            // No settings page for it on this device.
        }
    }
}

@Composable
fun SettingsScreenTitleKt() {
    Text("设置")
}

@Composable
fun SettingsScreenBackIconKt(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}

@Composable
fun aboutTopBar() {
    Text("关于")
}

@Composable
fun backNavIcon(onBack: () -> Unit) {
    SettingsScreenBackIconKt(onBack)
}

/** A warning card at the top of the settings home; the whole card runs [onAction]. */
@Composable
fun IssueBannerCard(
    title: String,
    message: String,
    actionLabel: String?,
    onAction: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(enabled = onAction != null) { onAction?.invoke() },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onErrorContainer)
            Text(message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onErrorContainer)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (onAction != null && actionLabel != null) TextButton(onClick = onAction) { Text(actionLabel) }
                if (onDismiss != null) TextButton(onClick = onDismiss) { Text("关闭") }
            }
        }
    }
}

/** A titled card holding a group of setting rows. */
@Composable
fun SettingsGroupCard(title: String, content: @Composable () -> Unit) {
    SettingsSection(title = title, content = content)
}

/** One settings row: icon, title, optional subtitle and trailing slot; the row is the button. */
@Composable
fun LabeledButton(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    subtitle: String?,
    trailing: (@Composable () -> Unit)?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.padding(end = 12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) {
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        trailing?.invoke()
    }
}

/** The "基本" group of the settings home: model, work style, token usage, permissions. */
@Composable
fun SettingsScreenContent(
    onOpenModel: () -> Unit,
    onOpenWorkStyle: () -> Unit,
    tokenSummary: String?,
    onOpenUsage: () -> Unit,
    onOpenPermissions: () -> Unit,
    allReady: Boolean,
) {
    val colors = MaterialTheme.colorScheme
    LabeledButton(Icons.Filled.SmartToy, colors.primary, "模型", "DeepSeek API 与探索日限额", null, onOpenModel)
    LabeledButton(Icons.Filled.Palette, colors.tertiary, "工作风格", "AI 人格提示词（官方 / 我的风格）", null, onOpenWorkStyle)
    LabeledButton(Icons.Filled.BarChart, colors.secondary, "Token 用量", tokenSummary ?: "还没有用量记录", null, onOpenUsage)
    LabeledButton(
        Icons.Filled.Security, colors.error, "权限", "无障碍、后台与悬浮窗",
        AvailabilityStatusContent(allReady) as @Composable () -> Unit,
        onOpenPermissions,
    )
}

/** The "通用" group of the settings home: appearance and about. */
@Composable
fun AppearanceSectionContent(onOpenAppearance: () -> Unit, onOpenAbout: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // The host that holds the device-management page provides how to open it.
    val onOpenDevices = LocalDeviceManagementOpener.current
    if (onOpenDevices != null) {
        LabeledButton(Icons.Filled.Devices, colors.primary, "设备管理", "已配对设备、分组与任务", null, onOpenDevices)
    }
    LabeledButton(Icons.Filled.DarkMode, colors.primary, "外观", "主题：跟随系统 / 浅色 / 深色", null, onOpenAppearance)
    LabeledButton(Icons.Filled.Info, colors.secondary, "关于", "版本、反馈与法律信息", null, onOpenAbout)
}

/** Opens the device-management page; null where no host offers it (no entry is shown then). */
val LocalDeviceManagementOpener = staticCompositionLocalOf<(() -> Unit)?> { null }

/** The About page's links: feedback goes to the community page. */
@Composable
fun SettingsItemsContent(context: Context) {
    LabeledButton(Icons.Filled.Info, MaterialTheme.colorScheme.primary, "反馈问题", "前往官网社群反馈", null) {
        openUrl(context, "https://www.vendor.example/#community")
    }
}

@Composable
fun AppearanceSection(navController: NavHostController) {
    ThemeSettingsScreen(onBack = { navController.popBackStack() })
}

@Composable
internal fun AboutSection(navController: NavHostController) {
    AboutScreen(onBack = { navController.popBackStack() })
}

/** Token usage page; the ledger records calls on this device. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TokenUsageScreen(stats: UsageLedger, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            TopAppBar(
                title = TokenUsageContent.tokenUsageTitle,
                navigationIcon = ButtonContent(onBack) as @Composable () -> Unit,
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(content = TokenUsageContent.modelNote)
            item(content = TokenUsageContent.deepSeekUsageNote)
        }
    }
}
