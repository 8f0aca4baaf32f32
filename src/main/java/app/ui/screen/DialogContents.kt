/*
 * Holds reusable Compose slot lambdas (button labels, dialog titles and bodies, and small icons)
 * for dialogs and the session drawer, so callers can pass a shared value instead of a new lambda.
 * Entries typed `RowScope.() -> Unit` fit button content slots, and plain `() -> Unit` entries fit
 * title, text and icon slots. Only the play-arrow entry holds logic: it builds its vector once and
 * reuses it through `PlayArrowIconCache`.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import app.icon.PlayArrowIconCache
import app.ui.ColorPalette

object DialogContents {

/**
 * Uses the palette's warning color so the destructive clear action stands out from the neutral
 * cancel label.
 */
val clearButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        "清空",
        color = ColorPalette.warningColor
    )
}

val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text("取消")
}

val clearDialogLambda: @Composable () -> Unit = { Text("清空对话") }

val clearSessionMessagesLambda: @Composable () -> Unit = { Text("清空本会话的全部消息？会话目录中的文件会保留。") }

val startScanLambda: @Composable RowScope.() -> Unit = {
    Text("开始扫描")
}

val cancelLambda: @Composable RowScope.() -> Unit = {
    Text("取消")
}

/**
 * The limits and behavior described here are display text only; nothing in this object enforces
 * them.
 */
val exploreHintLambda: @Composable () -> Unit = {
    Text(
        "会在该应用里自动点击探索，最多 60 步 / 10 分钟。\n\n每进入一个新界面会调用一次 AI 判断（约 3–8 秒），用来给界面命名、理解控件和常量/变量、判断哪些入口值得点；AI 超时或无响应时，该界面不展开（避免只凭控件名盲点），其余界面继续。\n\n遇到支付、删除、提交凭据这类高危操作会自动跳过。\n\n扫描期间可以随时回来点「停止」。"
    )
}

val searchFileNameLambda: @Composable () -> Unit = { Text("搜索文件名") }

val confirmLambda: @Composable RowScope.() -> Unit = { Text("确定") }

val cancelLambda2: @Composable RowScope.() -> Unit = { Text("取消") }

val renameSessionLambda: @Composable () -> Unit = { Text("重命名会话") }

val newSessionLambda: @Composable () -> Unit = { Text(text = "新对话") }

/**
 * A null contentDescription leaves the icon unannounced by accessibility services, so it suits
 * decorative use next to a text label.
 */
val searchIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Search, contentDescription = null)
}

/**
 * The Edit and Delete icons are fixed at 18.dp and carry their own descriptions, so they can stand
 * alone as icon-only actions.
 */
val renameSessionTextLambda: @Composable () -> Unit = {
Icon(
Icons.Filled.Edit,
contentDescription = "重命名",
modifier = Modifier.size(18.dp)
)
}

val deleteSessionLambda: @Composable () -> Unit = {
Icon(
Icons.Filled.Delete,
contentDescription = "删除",
modifier = Modifier.size(18.dp)
)
}

val appSettingsLambda: @Composable () -> Unit = { Text("应用设置") }

val continueLambda: @Composable () -> Unit = { Text("继续") }

/**
 * When the cache already holds a vector it is used directly; otherwise the builder runs and its
 * result is stored before drawing.
 */
val playArrowLambda: @Composable () -> Unit = {
// Built once and cached for later compositions
val icon = PlayArrowIconCache.vector ?: ImageVector.Builder(
name = "Outlined.PlayArrow",
defaultWidth = 24.dp,
defaultHeight = 24.dp,
viewportWidth = 24f,
viewportHeight = 24f,
autoMirror = false
).apply {
// Two triangular subpaths wound in opposite directions: under the default nonzero fill the inner
// one becomes a hole, giving an outlined arrow.
path(fill = SolidColor(Color.Black)) {
// Inner triangle: (10,8.64) to (15.27,12) to (10,15.36), then back up to the start.
moveTo(10f, 8.64f)
lineTo(15.27f, 12f)
lineTo(10f, 15.36f)
verticalLineTo(8.64f)
// Outer triangle: (8,5) down 14 units to (8,19), then to (19,12), then back to (8,5).
moveTo(8f, 5f)
verticalLineToRelative(14f)
lineToRelative(11f, -7f)
lineTo(8f, 5f)
close()
}
}.build().also {
PlayArrowIconCache.vector = it
}
Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
}

val saveToExploreMapLambda: @Composable () -> Unit = { Text("存入探索地图") }

val scanThisAppLambda: @Composable () -> Unit = { Text("扫描此应用") }

val albumLambda: @Composable RowScope.() -> Unit = { Text("相册") }

val takePhotoLambda: @Composable RowScope.() -> Unit = { Text("拍照") }

val uploadNoteLambda: @Composable () -> Unit = { Text("上传探索笔记") }

val uploadDescriptionLambda: @Composable () -> Unit = {
Text("将以输入框正文 + 所选图片启动上传：识别 → 归类 → 启动命令。")
}

/**
 * Renders nothing, for slots that must be filled but should stay blank.
 */
val emptyLambda: @Composable () -> Unit = {}

val cancelLambda3: @Composable RowScope.() -> Unit = { Text("取消") }

val saveToWhichAppLambda: @Composable () -> Unit = { Text("存到哪个应用？") }

/** Leading icon of the drawer's 新对话 item. */
val newSessionIcon: @Composable () -> Unit = { Icon(Icons.Filled.Add, contentDescription = null) }
}
