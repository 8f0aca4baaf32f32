package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.llm.LlmConfig

/** The steps of the first-run flow, in order. */
enum class ExplorerAsset {
    Welcome,
    ApiKey,
    Permissions,
}

/**
 * Shows the current onboarding step; each step's button moves to the next one, and the last one
 * stores the finished flag and leaves onboarding.
 */
@Composable
fun AppContent(
    step: ExplorerAsset,
    viewModel: LlmConfigViewModel,
    onOnboardingFinished: () -> Unit,
    onRequestOverlayPermission: () -> Unit,
    onStartFloatingBall: () -> Unit,
    configState: LlmConfig,
    onStep: (ExplorerAsset) -> Unit,
) {
    when (step) {
        ExplorerAsset.Welcome -> WelcomeStep(onNext = { onStep(ExplorerAsset.ApiKey) })
        ExplorerAsset.ApiKey -> showConfigScreen(
            llmConfig = configState,
            onUpdateApiKey = SetupCallbackRef(0, viewModel),
            onUpdateBaseUrl = { viewModel.configManager.setBaseUrl(it) },
            onUpdateModel = { viewModel.configManager.setModel(it) },
            onNext = { onStep(ExplorerAsset.Permissions) },
            onSkip = { onStep(ExplorerAsset.Permissions) },
        )
        ExplorerAsset.Permissions -> PermissionsStep(
            onRequestOverlayPermission = onRequestOverlayPermission,
            onStartFloatingBall = onStartFloatingBall,
            onFinish = { viewModel.finishOnboarding(onOnboardingFinished) },
        )
    }
}

@Composable
private fun WelcomeStep(onNext: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Spacer(Modifier.height(32.dp))
            Text("欢迎使用智流", style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(16.dp))
            featureListContent()
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StepIndicator()
            Spacer(Modifier.height(12.dp))
            Button(onClick = onNext, modifier = Modifier.fillMaxWidth(), content = startConfigButton)
        }
    }
}

@Composable
private fun PermissionsStep(
    onRequestOverlayPermission: () -> Unit,
    onStartFloatingBall: () -> Unit,
    onFinish: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Spacer(Modifier.height(32.dp))
            Text("授予权限", style = MaterialTheme.typography.headlineSmall)
            Text(
                "通知与悬浮窗权限用于运行提示；无障碍服务用于脚本操作界面。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            OutlinedButton(onClick = onRequestOverlayPermission, modifier = Modifier.fillMaxWidth()) {
                Text("授予权限")
            }
            OutlinedButton(onClick = onStartFloatingBall, modifier = Modifier.fillMaxWidth()) {
                Text("打开无障碍设置")
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StepIndicator()
            Spacer(Modifier.height(12.dp))
            Button(onClick = onFinish, modifier = Modifier.fillMaxWidth(), content = finishButton)
        }
    }
}

/** A feature row of the welcome step; always and optional mark the feature's availability. */
@Composable
fun LabeledCard(
    icon: ImageVector,
    title: String,
    desc: String,
    always: Boolean = false,
    optional: Boolean = false,
) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Text(desc, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            if (always) Text("可用", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
            if (optional) Text("可选", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Three dots under each step. */
@Composable
fun StepIndicator() {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        repeat(ExplorerAsset.entries.size) {
            Spacer(Modifier.size(6.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
        }
    }
}

/** Shows or hides the API key. */
@Composable
fun PasswordVisibilityToggle(passwordVisible: MutableState<Boolean>) {
    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
        Icon(
            if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
            contentDescription = if (passwordVisible.value) "隐藏" else "显示",
        )
    }
}
