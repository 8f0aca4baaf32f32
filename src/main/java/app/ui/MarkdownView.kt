/*
 * Turns a Markdown string into Compose UI in two passes: Markdown first scans the text line by
 * line into a list of MarkdownBlock values, kept per input string, then renders each block inside
 * one selectable column. The scanner decides line-level structure (fences, tables, headings,
 * quotes, lists, dividers), and flushParagraph closes any pending paragraph before each other
 * block so output order follows the source. Inline code, emphasis and link text inside headings,
 * paragraphs, list items, quotes and table cells go through parseInline. CodeBlock, IndentedLine
 * and Table draw the larger block kinds, and isJavaScript decides whether the two code-block
 * callbacks get buttons.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import java.util.regex.Pattern

/**
 * 简单的 Markdown 渲染器（基于 Compose Text/AnnotatedString 实现）。
 * 支持：标题（#）、强调（*斜体*、**粗体**）、删除线（~~...~~）、行内代码（`...`）、行内链接（[title](url)）、
 * 有序 / 无序列表及列表缩进、引用块、任务列表（- [ ]/- [x] 和纯文本 ✅/❌）、分割线（---）、
 * 多行代码块（``` ），以及 Markdown 表格（| 分隔 + 分隔行识别）。链接暂不跳转，仅保留高亮样式。
 *
 * JS 代码块额外提供"投递到悬浮窗"和"存入探索地图"按钮。
 *
 * @param markdown Markdown 源字符串
 * @param modifier 额外 modifier
 * @param color 默认文字颜色
 * @param onFloatingDispatch JS 代码块的"投递到悬浮窗"回调（code: String）；null 则隐藏按钮
 * @param onSaveToMap JS 代码块的"存入探索地图"回调（code: String）；null 则隐藏按钮
 */
@Composable
fun Markdown(
    markdown: String,
    modifier: Modifier,
    color: Color,
    onFloatingDispatch: ((String) -> Unit)? = null,
    onSaveToMap: ((String) -> Unit)? = null,
) {
    // The block list is rebuilt only when the markdown string changes; color and the callbacks are
    // not part of the key, because they are applied at render time and not stored in the blocks.
    val blocks = remember(markdown) {
        val out = ArrayList<MarkdownBlock>()
        // CRLF is folded to LF before splitting, so code-block lines, which are appended
        // untrimmed, carry no trailing carriage return.
        val lines = markdown.replace("\r\n", "\n").split("\n")
        val paragraphBuffer = StringBuilder()

        // A manual index is used because fences and tables consume several lines per iteration and
        // then continue without a further increment.
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            val trimmed = line.trim()

            // Fences are tested first, so nothing between them is read as a heading, list or
            // table; a fence indented by spaces still counts because the trimmed line is tested.
            if (trimmed.startsWith("```")) {
                flushParagraph(paragraphBuffer, out)
                // The text after the backticks is the language tag, e.g. "```js" gives "js" and a
                // bare "```" gives null.
                val lang = trimmed.removePrefix("```").trim().takeIf { it.isNotEmpty() }
                i++
                val sb = StringBuilder()
                while (i < lines.size) {
                    val l = lines[i]
                    // Any line whose trimmed form starts with three backticks closes the block and
                    // is consumed; with no closing fence the block runs to the end of the input.
                    if (l.trim().startsWith("```")) { i++; break }
                    sb.appendLine(l)
                    i++
                }
                // appendLine adds a newline after every line, and trimEnd strips all trailing
                // ones, so lines "a", "" become "a\n\n" and finally "a".
                out.add(MarkdownBlock.CodeBlock(sb.toString().trimEnd('\n'), lang))
                continue
            }

            // 表格（包含 | 分隔符 + 下一行是分隔行）
            if (trimmed.contains("|")) {
                // A line containing "|" starts a table only if the next line is a separator such
                // as "|---|:--:|": optional outer pipes around cells of two or more dashes with
                // optional colons; a bare "---" also matches this pattern.
                val isTableStart = i + 1 < lines.size && run {
                    val next = lines[i + 1].trim()
                    (next.contains("|") || next.contains("-")) &&
                        Pattern.compile("^\\|?\\s*:?-{2,}:?\\s*(\\|\\s*:?-{2,}:?\\s*)*\\|?$").matcher(next).matches()
                }
                if (isTableStart) {
                    flushParagraph(paragraphBuffer, out)
                    // The header comes from the current line, and the separator row's cell count
                    // is not compared with it.
                    val header = splitTableRow(trimmed)
                    i++ // 跳过分隔行
                    i++
                    val rows = ArrayList<List<String>>()
                    while (i < lines.size) {
                        val row = lines[i].trim()
                        // Body rows continue until the first line without a "|"; that line is not
                        // consumed here and is handled by the next loop pass.
                        if (!row.contains("|") || row.isEmpty()) break
                        rows.add(splitTableRow(row))
                        i++
                    }
                    out.add(MarkdownBlock.Table(header, rows))
                    continue
                }
            }

            // A blank line ends the current paragraph, so text separated by a blank line becomes
            // two Paragraph blocks.
            if (trimmed.isEmpty()) {
                flushParagraph(paragraphBuffer, out)
                i++
                continue
            }

            // 分割线
            if (trimmed == "---" || trimmed == "***" || trimmed == "___") {
                // Only these three exact strings make a divider; "----" or "- - -" fall through to
                // the later checks.
                flushParagraph(paragraphBuffer, out)
                out.add(MarkdownBlock.Divider)
                i++
                continue
            }

            // Any line starting with "#" is a heading, even without a following space, e.g.
            // "#tag".
            if (trimmed.startsWith("#")) {
                flushParagraph(paragraphBuffer, out)
                // Level is the count of leading hashes clamped to 1..6: "### Title" gives level 3
                // and text "Title", while seven hashes give level 6 and text that still begins
                // with "#".
                val level = trimmed.takeWhile { it == '#' }.length.coerceIn(1, 6)
                val text = trimmed.drop(level).trim()
                out.add(MarkdownBlock.Heading(level, text))
                i++
                continue
            }

            // Each ">" line is its own Quote block with one ">" removed, so consecutive quote
            // lines render as separate rows.
            if (trimmed.startsWith(">")) {
                flushParagraph(paragraphBuffer, out)
                out.add(MarkdownBlock.Quote(trimmed.removePrefix(">").trim()))
                i++
                continue
            }

            // 列表项（缩进 + 标记）
            val indentMatch = line.takeWhile { it == ' ' }.length / 2
            // indentMatch, computed from the untrimmed line just above, counts leading spaces
            // only, two per level: 4 spaces give 2, 3 spaces give 1, and tabs give 0.
            val listText = line.trim()

            // 任务列表 - [ ] / - [x] / * [x] / * [ ]
            val taskListPattern = Pattern.compile("^[-*]\\s+\\[([ xX])]\\s+(.*)$")
            // find(0) resets the matcher and searches from the start; the pattern is anchored, so
            // a match means the line itself begins with the task marker. The task check precedes
            // the plain bullet check, otherwise "- [x] foo" would become a bullet with text "[x]
            // foo".
            val taskMatch = taskListPattern.matcher(listText).let { if (it.find(0)) it else null }
            if (taskMatch != null) {
                flushParagraph(paragraphBuffer, out)
                // Group 1 is the single character inside the brackets, so "x" and "X" both count
                // as checked and a space as unchecked.
                val checked = taskMatch.group(1).lowercase() == "x"
                val marker = if (checked) "✅" else "⬜"
                out.add(
                    MarkdownBlock.BulletItem(
                        marker,
                        if (checked) PaletteColors.Green else null,
                        taskMatch.group(2),
                        indentMatch,
                    )
                )
                i++
                continue
            }

            // 纯文本任务标记 ✅ / ❌
            when {
                // Lines starting with these emoji become list items with a colored marker; drop(1)
                // removes the marker character and trim removes the space after it.
                listText.startsWith("✅") -> {
                    flushParagraph(paragraphBuffer, out)
                    out.add(MarkdownBlock.BulletItem("✅", PaletteColors.Green, listText.drop(1).trim(), indentMatch))
                    i++; continue
                }
                listText.startsWith("❌") -> {
                    flushParagraph(paragraphBuffer, out)
                    out.add(MarkdownBlock.BulletItem("❌", PaletteColors.Red, listText.drop(1).trim(), indentMatch))
                    i++; continue
                }
            }

            // 有序列表 1. xxx / 1) xxx
            val orderedPattern = Pattern.compile("^(\\d+)[.)]\\s+(.*)$")
            val orderedMatch = orderedPattern.matcher(listText).let { if (it.find(0)) it else null }
            if (orderedMatch != null) {
                flushParagraph(paragraphBuffer, out)
                // The source number is kept as the marker and always shown with a dot, so "3)
                // step" renders as "3." and numbers are never recounted.
                out.add(MarkdownBlock.BulletItem("${orderedMatch.group(1)}.", null, orderedMatch.group(2), indentMatch))
                i++; continue
            }

            // 无序列表 - / * / +
            val bulletPattern = Pattern.compile("^[-*+]\\s+(.*)$")
            // A space or tab is required after "-", "*" or "+", so "*emphasis*" at the start of a
            // line stays paragraph text.
            val bulletMatch = bulletPattern.matcher(listText).let { if (it.find(0)) it else null }
            if (bulletMatch != null) {
                flushParagraph(paragraphBuffer, out)
                out.add(MarkdownBlock.BulletItem("•", null, bulletMatch.group(1), indentMatch))
                i++; continue
            }

            // Lines that reach here are joined with newlines, so source line breaks inside one
            // paragraph stay visible line breaks.
            if (paragraphBuffer.isNotEmpty()) paragraphBuffer.append('\n')
            paragraphBuffer.append(trimmed)
            i++
        }
        // Text still buffered when the input ends becomes the final paragraph.
        flushParagraph(paragraphBuffer, out)
        out
    }
    // One selection container around the whole column lets a selection span several blocks.
    SelectionContainer {
        Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for (block in blocks) {
                when (block) {
                    is MarkdownBlock.Heading -> {
                        val annotated = parseInline(color, block.text)
                        // Levels 3 to 6 share titleSmall, so only levels 1 and 2 differ in size.
                        val style = when (block.level) {
                            1 -> MaterialTheme.typography.titleLarge
                            2 -> MaterialTheme.typography.titleMedium
                            else -> MaterialTheme.typography.titleSmall
                        }
                        Text(
                            text = annotated,
                            color = color,
                            fontWeight = FontWeight.Bold,
                            style = style,
                        )
                    }

                    is MarkdownBlock.Paragraph -> {
                        Text(
                            text = parseInline(color, block.text),
                            color = color,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }

                    is MarkdownBlock.CodeBlock -> {
                        CodeBlock(
                            code = block.code,
                            lang = block.lang,
                            onFloatingDispatch = onFloatingDispatch,
                            onSaveToMap = onSaveToMap,
                        )
                    }

                    is MarkdownBlock.BulletItem -> {
                        // List markers without their own color use the text color at 60 % alpha;
                        // task and emoji markers keep their green or red.
                        val bulletColor = block.markerColor ?: color.copy(alpha = 0.6f)
                        IndentedLine(
                            text = block.marker,
                            color = bulletColor,
                            indent = block.indent,
                            content = parseInline(color, block.text),
                            contentColor = color,
                        )
                    }

                    is MarkdownBlock.Quote -> {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // 竖条
                            Box(
                                modifier = Modifier
                                    .width(3.dp)
                                    .background(
                                        color = PaletteColors.QuoteBar.copy(alpha = 0.5f),
                                        shape = RoundedCornerShape(2.dp),
                                    )
                            ) {
                                // The 3 dp bar box has no explicit height; this tiny blank Text
                                // gives it content so its background has something to cover.
                                Text(
                                    text = " ",
                                    fontSize = 1.sp,
                                )
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = parseInline(color, block.text),
                                color = color.copy(alpha = 0.85f),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }

                    is MarkdownBlock.Divider -> {
                        // Background comes after padding in the chain, so only the inner 1 sp text
                        // line is tinted and the 2 dp above and below stay clear.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp)
                                .background(color = color.copy(alpha = 0.12f), shape = RoundedCornerShape(1.dp))
                        ) {
                            Text(
                                text = " ",
                                fontSize = 1.sp,
                            )
                        }
                    }

                    is MarkdownBlock.Table -> {
                        Table(block, color)
                    }
                }
            }
        }
    }
}

@Composable
fun CodeBlock(
    code: String,
    lang: String?,
    onFloatingDispatch: ((String) -> Unit)?,
    onSaveToMap: ((String) -> Unit)?,
) {
    val clipboard = LocalClipboardManager.current
    // copied flips to true on a copy click and switches the icon and tint to the confirmation
    // state.
    var copied by remember { mutableStateOf(false) }
    // 复制后一段时间恢复为"复制代码"图标
    if (copied) {
        // The effect enters composition only while copied is true and resets it after 1.5 s; a
        // second click during that time does not restart the timer.
        LaunchedEffect(Unit) {
            delay(1500)
            copied = false
        }
    }
    // Both extra buttons need a non-null callback and a js or javascript tag; any other language,
    // or no tag, shows only the copy button.
    val isJs = isJavaScript(lang)
    val canDispatch = onFloatingDispatch != null && isJs
    val canSaveMap = onSaveToMap != null && isJs
    val verticalScrollState = rememberScrollState()
    val horizontalScrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(color = PaletteColors.CodeBackground),
    ) {
        // 顶部工具栏：语言标签 + 复制 / 投递 / 存入按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 6.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or blank language shows the label "code"; the weight pushes the icons to the
            // right edge.
            Text(
                text = lang?.takeIf { it.isNotBlank() } ?: "code",
                modifier = Modifier.weight(1f),
                color = PaletteColors.CodeLabel,
                fontSize = 11.sp,
                fontFamily = FontFamily.Monospace,
            )
            Icon(
                if (copied) Icons.Filled.Check else Icons.Filled.ContentCopy,
                if (copied) "已复制" else "复制代码",
                modifier = Modifier
                    .size(16.dp)
                    .clickable {
                        // The whole code text of this block is copied, not only the visible part.
                        clipboard.setText(AnnotatedString(code))
                        copied = true
                    },
                tint = if (copied) Color(0xFF34C759) else Color.White.copy(alpha = 0.4f),
            )

            // 投递到悬浮窗
            if (canDispatch) {
                Spacer(modifier = Modifier.width(10.dp))
                Icon(
                    Icons.Filled.Send,
                    "投递到悬浮窗",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { onFloatingDispatch?.invoke(code) },
                    tint = Color.White.copy(alpha = 0.4f),
                )
            }

            // 存入探索地图
            if (canSaveMap) {
                Spacer(modifier = Modifier.width(10.dp))
                Icon(
                    Icons.Filled.Map,
                    "存入探索地图",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { onSaveToMap?.invoke(code) },
                    tint = Color.White.copy(alpha = 0.4f),
                )
            }
        }

        // The outer box caps the code area at 400 dp and scrolls vertically; the inner box scrolls
        // horizontally, so long lines stay unwrapped and scroll sideways.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 400.dp)
                .verticalScroll(verticalScrollState)
                .padding(bottom = 8.dp),
        ) {
            Box(
                modifier = Modifier
                    .horizontalScroll(horizontalScrollState)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            ) {
                Text(
                    text = code,
                    color = PaletteColors.CodeText,
                    fontSize = 13.sp,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 18.sp,
                )
            }
        }
    }
}

/**
 * 缩进的行渲染（用于列表）。
 */
@Composable
fun IndentedLine(
    text: String,
    color: Color,
    indent: Int,
    content: AnnotatedString,
    contentColor: Color,
) {
    // Each indent level adds 16 dp, e.g. indent 2 starts the row at 32 dp.
    val indentPadding = (indent * 16).dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = indentPadding),
    ) {
        // Marker and content are separate Texts, so wrapped content lines stay aligned after the
        // marker instead of flowing under it.
        Text(
            text = text,
            color = color,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = content,
            color = contentColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * 渲染一个简单的 Markdown 表格。
 */
@Composable
fun Table(table: MarkdownBlock.Table, color: Color) {
    // The border is applied before horizontalScroll, so it stays around the visible area while the
    // rows scroll inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = color.copy(alpha = 0.2f),
                shape = RoundedCornerShape(8.dp),
            )
            .horizontalScroll(rememberScrollState()),
    ) {
        // 表头
        Row(modifier = Modifier.background(color = color.copy(alpha = 0.06f))) {
            // Every cell has a fixed width of 140 dp, so columns align only by width: three
            // columns make a 420 dp row, and rows with fewer cells just end sooner.
            for (head in table.header) {
                Text(
                    text = parseInline(color, head),
                    modifier = Modifier
                        .width(140.dp)
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    color = color,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
        // 数据行
        for (row in table.rows) {
            // Body rows render all their cells even when they hold more or fewer cells than the
            // header.
            Row {
                row.forEachIndexed { _, cell ->
                    Text(
                        text = parseInline(color, cell),
                        modifier = Modifier
                            .width(140.dp)
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                        color = color.copy(alpha = 0.9f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

fun isJavaScript(lang: String?): Boolean {
    // Null becomes an empty string, and the check ignores case and surrounding spaces, so " JS "
    // matches while "ts" or "jsx" do not.
    val l = lang?.trim()?.lowercase() ?: ""
    return l == "js" || l == "javascript"
}

/**
 * 把缓冲区中非空白的段落文本作为一个段落块输出，并清空缓冲区。
 */
fun flushParagraph(builder: StringBuilder, blocks: ArrayList<MarkdownBlock>) {
    // A buffer holding only whitespace produces no block, but the buffer is cleared in every case
    // so the next paragraph starts empty.
    if (builder.isNotBlank()) {
        blocks.add(MarkdownBlock.Paragraph(builder.toString().trim()))
    }
    builder.setLength(0)
}

// ---------- 行内解析 ----------

/**
 * 解析行内 markdown 标记，返回 AnnotatedString。
 *
 * 支持：**粗体**、*斜体*、_斜体_、`行内代码`、~~删除线~~、[链接文字](url)。
 */
fun parseInline(baseColor: Color, raw: String): AnnotatedString {
    // One left-to-right scan with no nesting: the text inside a matched pair is appended raw, so
    // "**a _b_**" renders bold "a _b_" with the underscores kept.
    return buildAnnotatedString {
        var idx = 0
        while (idx < raw.length) {
            // Branch order matters: backticks come first so markers inside inline code stay
            // literal, and "**" and "~~" are tested before the single-character "*" and "_".
            when {
                // 行内代码 `...`
                raw[idx] == '`' -> {
                    val end = raw.indexOf('`', idx + 1)
                    // indexOf returns -1 when there is no closing backtick, failing this test, so
                    // a lone backtick is appended as plain text.
                    if (end > idx) {
                        withStyle(
                            SpanStyle(
                                color = PaletteColors.InlineCode,
                                fontFamily = FontFamily.Monospace,
                                background = PaletteColors.InlineCode.copy(alpha = 0.08f),
                            )
                        ) {
                            append(raw.substring(idx + 1, end))
                        }
                        idx = end + 1
                    } else {
                        append(raw[idx])
                        idx++
                    }
                }

                // 粗体 **...**  优先于 *
                raw.startsWith("**", idx) -> {
                    // For "**" with no closing pair, only the first asterisk is emitted here, and
                    // the second one is then tried as an italic marker.
                    val end = raw.indexOf("**", idx + 2)
                    if (end > idx) {
                        // Bold sets the color explicitly, while the strikethrough and italic spans
                        // take the color from the enclosing Text.
                        withStyle(SpanStyle(color = baseColor, fontWeight = FontWeight.Bold)) {
                            append(raw.substring(idx + 2, end))
                        }
                        idx = end + 2
                    } else {
                        append(raw[idx])
                        idx++
                    }
                }

                // 删除线 ~~...~~
                raw.startsWith("~~", idx) -> {
                    val end = raw.indexOf("~~", idx + 2)
                    if (end > idx) {
                        withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            append(raw.substring(idx + 2, end))
                        }
                        idx = end + 2
                    } else {
                        append(raw[idx])
                        idx++
                    }
                }

                // 斜体 *...* 或 _..._
                (raw[idx] == '*' || raw[idx] == '_') -> {
                    val marker = raw[idx]
                    val end = raw.indexOf(marker, idx + 1)
                    // The second test rejects an empty pair such as "__", which stays literal;
                    // inside words the marker still pairs, so "foo_bar_baz" italicizes "bar".
                    if (end > idx && end != idx + 1) {
                        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                            append(raw.substring(idx + 1, end))
                        }
                        idx = end + 1
                    } else {
                        append(raw[idx])
                        idx++
                    }
                }

                // 链接 [text](url)
                raw[idx] == '[' -> {
                    val mid = raw.indexOf(']', idx + 1)
                    val afterMid = if (mid >= 0) raw.getOrNull(mid + 1) else null
                    // A link needs "(" directly after the "]"; "[x] (y)" or a bracket with no
                    // closing "]" is emitted one character at a time.
                    if (mid > idx && afterMid == '(') {
                        // The URL ends at the first ")" after "](", and the search starts past the
                        // "(" so an empty "[x]()" still matches.
                        val urlClose = raw.indexOf(')', mid + 2)
                        if (urlClose > mid) {
                            withStyle(
                                SpanStyle(
                                    color = PaletteColors.Link,
                                    textDecoration = TextDecoration.Underline,
                                )
                            ) {
                                // Only the bracketed text is shown, styled as a link; the URL
                                // between the parentheses is dropped, e.g. "[docs](a.md)" shows an
                                // underlined "docs".
                                append(raw.substring(idx + 1, mid))
                            }
                            idx = urlClose + 1
                        } else {
                            append(raw[idx])
                            idx++
                        }
                    } else {
                        append(raw[idx])
                        idx++
                    }
                }

                else -> {
                    append(raw[idx])
                    idx++
                }
            }
        }
    }
}

/**
 * 按 | 分割表格行。
 */
fun splitTableRow(row: String): List<String> {
    // All leading and trailing pipes are stripped before splitting, so "| a | b |" gives ["a",
    // "b"], "a|b" gives the same, and "|a||b|" keeps an empty middle cell.
    return row
        .trim()
        .trim('|')
        .split("|")
        .map { it.trim() }
}
