/*
 * Renders the live script log card: a header with running status and copy and clear actions, above
 * a selectable, scrollable text block capped in height. Three values are derived from the entries
 * and cached with remember keyed on the list: the error code for the copy button, the styled text
 * from buildLogText, and the scroll lambda from autoScrollBlock. A LaunchedEffect keyed on the
 * entry count runs that lambda so the view follows new lines to the bottom. Clearing is left
 * entirely to the caller through onClear.
 */
@file:JvmName("WorkspaceLogBoxKt")

package app.ui.workspace

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogErrorCode
import com.garroro.app.domain.model.ScriptLogLevel
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun WorkspaceLogBox(
    entries: List<ScriptLogEntry>,
    running: Boolean,
    onClear: () -> Unit,
    modifier: androidx.compose.ui.Modifier?,
) {
        val baseModifier = androidx.compose.ui.Modifier
        val listState = rememberScrollState()
        val clipboard = LocalClipboardManager.current
        val context = LocalContext.current as Context
        // fromEntries may return null, and that null hides the copy-error-code button below. The
        // value is recomputed only when the entries list changes.
        val error2 = remember(entries) { ScriptLogErrorCode.fromEntries(entries) }
        // Remembered once with millisecond precision and handed to the copy-all task, while the
        // on-screen text uses its own seconds-only format.
        val timeFormatter2 = remember { SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()) }
        val annotatedText2 = remember(entries) { buildLogText(entries) }
        val count = entries.size
        val scrollEffect = remember(entries, listState) { autoScrollBlock(entries, listState) }
        // Keyed on the count rather than the list, so the scroll runs when entries are added or
        // removed, but not when a different list of the same size replaces it. It calls whichever
        // scrollEffect was current when the count changed.
        LaunchedEffect(count) { scrollEffect() }

        // Outer column: section header followed by the log card.
        val largeSpacing = 16f
        // A null modifier falls back to the bare Modifier, so the outer padding is applied either
        // way.
        Column((modifier ?: baseModifier).padding(horizontal = largeSpacing.dp, vertical = 14.dp)) {
        HistoryItemHeader("\u8fd0\u884c\u65e5\u5fd7", "\u5b9e\u65f6\u8f93\u51fa", null, null)

        // Log card column.
        val smallSpacing = 10f
        val cardBackground = LogColors.logBackground
        Column(
            baseModifier.fillMaxWidth().padding(top = smallSpacing.dp).clip(RoundedCornerShape(largeSpacing.dp))
                .background(cardBackground, RectangleShape).padding(horizontal = 12.dp, vertical = smallSpacing.dp),
        ) {

        // Header row: status on the left, actions on the right.
        Row(baseModifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

        // Status row: indicator dot and running state text.
        Row(baseModifier, verticalAlignment = Alignment.CenterVertically) {
        val dotSize = 6f
        // The dot colour and the status label below both follow the same running flag.
        val indicatorColor = if (running) LogColors.statusRunning else LogColors.statusStopped
        Box(baseModifier.size(dotSize.dp).clip(CircleShape).background(indicatorColor, RectangleShape))
        val text = if (running) "\u8fd0\u884c\u4e2d" else "\u5df2\u505c\u6b62"
        Text(text, baseModifier.padding(start = 5.dp), color = Color(0xFF9CA3AF), fontSize = 10.sp)
        }

        // Action row: copy all, copy error code, clear.
        Row(baseModifier, verticalAlignment = Alignment.CenterVertically) {
        val hasEntries = !entries.isEmpty()
        val iconSize = 24f
        // Rebuilt whenever the entries, formatter, clipboard or context change, so the copy action
        // captures the list currently shown.
        val onClickCopyAll = remember(entries, timeFormatter2, clipboard, context) {
            ScriptLogCopyTask(entries, clipboard, context, 0, timeFormatter2) as () -> Unit
        }
        // The third argument is enabled, so copy-all does nothing on an empty log. The tint below
        // greys the icon for the same case.
        IconButton(onClickCopyAll, baseModifier.size(iconSize.dp), hasEntries) {
            Icon(Icons.Filled.CopyAll, "\u590d\u5236\u5168\u90e8\u65e5\u5fd7", baseModifier.size(13.dp), tint = Color(if (entries.isEmpty()) 0xFF4B5563 else 0xFF90CAF9))
        }
        // Shown only when an error code could be derived from the current entries.
        if (error2 != null) {
            val onClickCopyError = remember(clipboard, error2, context) { ErrorCodeCopyTask(0, clipboard, error2, context) as () -> Unit }
            IconButton(onClickCopyError, baseModifier.size(iconSize.dp)) {
                Icon(Icons.Filled.ContentCopy, "\u590d\u5236\u9519\u8bef\u4ee3\u7801", baseModifier.size(11.dp), tint = Color(0xFF9CA3AF))
            }
        }
        IconButton(onClear, baseModifier.size(iconSize.dp)) {
            Icon(Icons.Filled.Clear, "\u6e05\u7a7a", baseModifier.size(11.dp), tint = Color(0xFF9CA3AF))
        }
        }
        }

        // Scrollable log text area.
        Column(baseModifier.fillMaxWidth().heightIn(max = 200.dp).padding(top = 6.dp).verticalScroll(listState)) {
        // An empty log shows a placeholder instead of the selectable text, so SelectionContainer
        // is present only when there is content.
        if (entries.isEmpty()) {
            Text("\u6682\u65e0\u65e5\u5fd7", color = Color(0xFF6B7280), fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        } else {
            SelectionContainer {
                Text(annotatedText2, baseModifier.fillMaxWidth(), fontSize = 10.sp, fontFamily = FontFamily.Monospace, lineHeight = 14.sp)
            }
        }
        }
        }
        }
}

// One line per entry: timestamp, level tag and message, each in its own colour.
private fun buildLogText(entries: List<ScriptLogEntry>): AnnotatedString {
            // Each entry becomes a line such as 09:15:02 [WARN] disk low. Every entry after the
            // first is preceded by a newline, so the last line has no trailing newline and a
            // single entry yields one line.
            val builder = AnnotatedString.Builder()
            val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val itr = entries.iterator()
            var index = 0
            while (itr.hasNext()) {
                val entry = itr.next()
                val idx = index
                index++
                if (idx > 0) {
                    builder.append('\n')
                }
                // pushStyle returns the style's stack index, and pop with that index closes this
                // style and anything pushed after it. The finally keeps the style stack balanced
                // if formatting throws.
                val spanTimestamp = builder.pushStyle(SpanStyle(Color(0xFF6B7280)))
                try {
                    val timeStr = timeFormat.format(Date(entry.timestampMillis))
                    builder.append(timeStr)
                } finally {
                    builder.pop(spanTimestamp)
                }
                builder.append(' ')
                val lvl = entry.level
                // The when covers every level, with DEBUG and VERBOSE shown under the INFO tag.
                // The short tags are padded to four characters so the messages line up in the
                // monospace font, e.g. [ OK ] and [ERR ] match the width of [WARN].
                val (tag, color) = when (lvl) {
                    ScriptLogLevel.INFO, ScriptLogLevel.DEBUG, ScriptLogLevel.VERBOSE -> Pair("INFO", Color(0xFF60A5FA))
                    ScriptLogLevel.SUCCESS -> Pair(" OK ", Color(0xFF34D399))
                    ScriptLogLevel.WARN -> Pair("WARN", Color(0xFFFBBF24))
                    ScriptLogLevel.ERROR -> Pair("ERR ", Color(0xFFF87171))
                }
                val levelSpan = builder.pushStyle(SpanStyle(color, fontWeight = FontWeight.Bold))
                try {
                    builder.append("[$tag]")
                } finally {
                    builder.pop(levelSpan)
                }
                builder.append(' ')
                val msgSpan = builder.pushStyle(SpanStyle(Color(0xFFE5E7EB)))
                try {
                    builder.append(entry.message)
                } finally {
                    builder.pop(msgSpan)
                }
            }
            return builder.toAnnotatedString()
}

// Scrolls the log area to its bottom after a short delay.
private fun autoScrollBlock(entries: List<ScriptLogEntry>, listState: ScrollState): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    if (!entries.isEmpty()) {
        // The pause gives newly added text a chance to be laid out before maxValue is read.
        delay(48L)
        val maxValue = listState.maxValue
        // Scrolling by the gap between maxValue and the current position lands exactly at the
        // bottom. For example, value 120 and maxValue 300 scrolls by 180; when already at the
        // bottom the gap is 0 and nothing moves.
        listState.scrollBy((maxValue - listState.value).toFloat())
    }
}
