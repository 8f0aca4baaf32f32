/*
 * Shows a full-screen blocking dialog for a forced app update and draws nothing in any other case.
 * The state picks the body. An available version offers a download button, and a running download
 * shows a progress ring and percentage. A finished download asks the user to confirm the install,
 * and a failure shows its message with a retry button. The buttons only call the callbacks passed
 * in, so moving to the next state is up to whoever supplies the next UpdateState. The texts tell
 * the user the update installs over the current app and keeps local projects, scripts and data.
 */
package app.assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.update.UpdateState
import kotlin.math.roundToInt

@Composable
fun UpdateContent(
    state: UpdateState,
    onStartDownload: () -> Unit,
    onCommitInstall: () -> Unit,
    onOpenUnknownSources: () -> Unit,
    onRetry: () -> Unit
) {
    // Only forced updates are shown as a blocking overlay
    val mustUpdate = when (state) {
        is UpdateState.Available -> state.force
        is UpdateState.Downloading -> state.force
        is UpdateState.ReadyToInstall -> state.force
        is UpdateState.Failed -> state.force
        else -> false
    }
    if (!mustUpdate) return

    // Dims the whole screen behind the card with the theme scrim at 72% opacity.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.scrim.copy(alpha = 0.72f),
                RectangleShape
            )
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.large
                )
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "必须更新",
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = "发现新版本，需覆盖安装后继续使用。\n同包名安装，本地项目、脚本与数据都会保留。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
            when (state) {
                is UpdateState.Available -> {
                    val info = state.info
                    // Prefers versionName, then versionLabel, then the code itself; with both
                    // names null and code 42, the version reads 42 (42).
                    val versionText = info.versionName ?: info.versionLabel ?: info.versionCode.toString()
                    Text(
                        text = "新版本：${versionText} (${info.versionCode})"
                    )
                    // Null or blank notes are skipped, so no empty line appears.
                    if (!info.notes.isNullOrBlank()) {
                        Text(
                            text = info.notes!!,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    androidx.compose.material3.Button(
                        onClick = onStartDownload,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("下载更新")
                    }
                }
                is UpdateState.Downloading -> {
                    Text(
                        text = "正在下载更新包",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier.size(96.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Progress above zero shows a determinate ring with the percentage at its
                        // center; zero or a negative value shows an indeterminate spinner instead.
                        if (state.progress > 0f) {
                            androidx.compose.material3.CircularProgressIndicator(
                                progress = { state.progress.coerceIn(0f, 1f) },
                                modifier = Modifier.size(96.dp),
                                strokeWidth = 6.dp
                            )
                            // Clamped to 0..1 before scaling, so 0.456 shows 46% and an overshoot
                            // such as 1.2 still shows 100%.
                            Text(
                                text = "${(state.progress.coerceIn(0f, 1f) * 100).roundToInt()}%",
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Medium
                            )
                        } else {
                            androidx.compose.material3.CircularProgressIndicator(
                                modifier = Modifier.size(96.dp),
                                strokeWidth = 6.dp
                            )
                        }
                    }
                    // Uses the same clamping and rounding as the ring label, so both show the same
                    // figure; while progress is still zero the text becomes a notice that the
                    // server is being contacted.
                    val pct = if (state.progress > 0f) (state.progress.coerceIn(0f, 1f) * 100).roundToInt() else 0
                    Text(
                        text = if (state.progress > 0f) "已下载 $pct%，请保持网络畅通" else "正在连接服务器，请稍候…",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "下载完成后将引导覆盖安装，本地数据会保留",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
                is UpdateState.ReadyToInstall -> {
                    // Installation starts only when the user presses the button below, which calls
                    // onCommitInstall.
                    Text("下载完成，请确认系统安装（覆盖安装）")
                    androidx.compose.material3.Button(
                        onClick = onCommitInstall,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("确认覆盖安装")
                    }
                }
                is UpdateState.Failed -> {
                    Text(
                        text = state.message,
                        color = MaterialTheme.colorScheme.error
                    )
                    // The button that calls onOpenUnknownSources appears only when the failure
                    // message contains this exact text; every failure still gets the retry button.
                    if (state.message.contains("未知应用")) {
                        androidx.compose.material3.Button(
                            onClick = onOpenUnknownSources,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("前往授权")
                        }
                    }
                    androidx.compose.material3.OutlinedButton(
                        onClick = onRetry
                    ) {
                        Text("重试")
                    }
                }
                else -> CircularProgressIndicator()
            }
        }
    }
}
