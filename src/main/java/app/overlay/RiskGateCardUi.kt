/*
 * Draws a full-screen modal card that asks the user to confirm, reject or stop everything for a
 * pending risky request. A 500 ms ticker redraws a mm:ss countdown to the card's deadline. The
 * request kind picks the title, the reject label, the timeout hint and how preview and hint are
 * labelled. The three buttons only forward to the caller's callbacks, and blank request fields are
 * replaced by placeholder text.
 */
package app.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.runcontrol.RiskGateCard
import app.runcontrol.RiskKind
import kotlin.math.max
import kotlinx.coroutines.delay

/**
 * Partly transparent black, drawn over the whole screen behind the card.
 */
val COLOR_SCRIM = Color(0xB3000000)
val COLOR_PRIMARY = Color(0xFF1E1E1E)
val COLOR_WARNING = Color(0xFFFF8C00)
val COLOR_DANGER = Color(0xFFE53935)
val COLOR_NEUTRAL = Color(0xFFF5F5F5)
val COLOR_SECONDARY_TEXT = Color(0xFFBDBDBD)
val COLOR_DIVIDER = Color(0xFF333333)

/** 风控闸门卡片：展示待确认操作与风险，可确认 / 中止 / 全部停止，倒计时结束自动中止 */
@Composable
fun RiskGateCardUi(
    card: RiskGateCard,
    onConfirm: () -> Unit,
    onReject: () -> Unit,
    onStopAll: () -> Unit,
) {
    // 每 500ms 轮询 currentTimeMillis，保证倒计时平滑
    val tick = remember(card.id) { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on card.id, so a new card restarts the ticker and leaving composition cancels the
    // endless loop.
    LaunchedEffect(card.id) {
        while (true) {
            tick.value = System.currentTimeMillis()
            delay(500)
        }
    }
    val now = tick.value
    // Clamped at zero so the text stops at 00:00 after the deadline. For example, a deadline
    // 125000 ms ahead gives remain 125000, so mm = 2, ss = 5 and the text is "02:05". This
    // composable only shows the time and calls no callback when it runs out.
    val remain = max(card.deadlineMillis - now, 0L)
    val mm = remain / 1000 / 60
    val ss = remain / 1000 % 60
    val countdown = String.format("%02d:%02d", mm, ss)

    val request = card.request
    // This when is an expression without an else branch, so it must cover every RiskKind. A new
    // kind needs a title here before the code compiles.
    val title = when (request.kind) {
        RiskKind.VERIFY_STEP -> "高危步确认"
        RiskKind.AI_SCRIPT_RUN -> "AI 脚本需确认"
        RiskKind.ACTION_PREVIEW -> "AI 操作需确认"
    }
    // Only VERIFY_STEP gets its own reject label and hint, because stopping it ends the
    // verification round rather than just skipping an action.
    val rejectLabel = when (request.kind) {
        RiskKind.VERIFY_STEP -> "中止验证" // 已通过步骤→部分验证
        else -> "中止"
    }
    val timeoutHint = if (request.kind == RiskKind.VERIFY_STEP) {
        "中止或超时都会结束本轮验证，已通过步骤记为部分验证。"
    } else {
        "中止或超时都不会执行任何操作。"
    }

    MaterialTheme(colorScheme = darkColorScheme(primary = COLOR_WARNING)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(COLOR_SCRIM)
                // 拦截遮罩上的点击，避免穿透到下层
                .pointerInput(card.id) { detectTapGestures { } },
            contentAlignment = Alignment.Center,
        ) {
            // The width is 90% of the screen, capped at 400 dp. The height is capped at 560 dp,
            // and scrolling keeps long previews and the buttons reachable.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .widthIn(max = 400.dp)
                    .heightIn(max = 560.dp)
                    .background(COLOR_PRIMARY, RoundedCornerShape(16.dp))
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = COLOR_WARNING)

                Spacer(Modifier.height(6.dp))
                Text(
                    text = "${request.source.name} · ${request.runName.ifBlank {"未命名运行"}}",
                    fontSize = 12.sp,
                    color = COLOR_SECONDARY_TEXT,
                )

                Spacer(Modifier.height(10.dp))
                // The step position appears only for VERIFY_STEP, for example "第 4 步 · 本序列第 2/3
                // 个高危步" when riskStepIndex is 2 of riskStepCount 3.
                if (request.kind == RiskKind.VERIFY_STEP) {
                    Text(
                        text = "第 ${request.stepNumber} 步 · 本序列第 ${request.riskStepIndex}/${request.riskStepCount} 个高危步",
                        fontSize = 13.sp, color = COLOR_NEUTRAL,
                    )
                }

                Spacer(Modifier.height(12.dp))
                Box(Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(COLOR_DIVIDER))
                Spacer(Modifier.height(12.dp))

                // For AI_SCRIPT_RUN, preview is shown as the script and hint as its scale. For the
                // other kinds they are shown as the planned action and its locator.
                when (request.kind) {
                    RiskKind.AI_SCRIPT_RUN -> {
                        InfoRow("脚本", request.preview.ifBlank {"（无预览）"})
                        InfoRow("规模", request.hint.ifBlank {"（未注明）"})
                    }
                    else -> {
                        InfoRow("拟执行", request.preview.ifBlank {"（无预览）"})
                        InfoRow("定位", request.hint.ifBlank {"（无定位提示）"})
                    }
                }
                InfoRow("风险", request.risk.ifBlank {"（未注明）"})

                Spacer(Modifier.height(10.dp))
                Text(
                    text = "剩余 $countdown 后自动中止（视同拒绝）",
                    fontSize = 13.sp,
                    color = COLOR_WARNING,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.height(6.dp))
                Text(text = timeoutHint, fontSize = 12.sp, color = COLOR_SECONDARY_TEXT)

                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = COLOR_WARNING, contentColor = Color.Black),
                ) { ButtonContents.continueButtonContent(this) }
                Spacer(Modifier.height(8.dp))
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Both outlined buttons have weight 1f, so they split the row equally after
                    // the 8 dp gap.
                    OutlinedButton(
                        onClick = onReject,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = COLOR_NEUTRAL),
                    ) { OutlinedButtonContent(rejectLabel) }
                    OutlinedButton(
                        onClick = onStopAll,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = COLOR_DANGER),
                    ) { ButtonContents.stopAllButtonContent(this) }
                }
            }
        }
    }
}

/**
 * Shows a key and its value on one line. The key gets a full-width colon and at least 52 dp of
 * width, so short keys line up their values.
 */
@Composable
internal fun InfoRow(key: String, detail: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(text = "$key：", fontSize = 13.sp, color = COLOR_SECONDARY_TEXT, modifier = Modifier.widthIn(min = 52.dp))
        Text(text = detail, fontSize = 13.sp, color = COLOR_NEUTRAL)
    }
}
