/*
 * Implements a display transformation that expands marker characters into styled chip labels while
 * editing stays on the raw text. filter walks the original once, building the styled string and
 * both offset tables in step. It then wraps the tables in an OffsetMapping that moves the cursor
 * and selection between the two texts.
 */
package app.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import app.ui.ChipTextUtils.chipColor

/**
 * 将原文渲染为带样式的显示文本，同时建立原文 ↔ 显示文本的偏移映射。
 *
 * 处理原文中的字符：
 *   - U+FFFC：注解占位符，依次替换成带样式的 "＠Label"（占位符多于 [annotations] 时原样保留）
 *   - 其他字符：原样传递
 */
class NoteJson(val annotations: List<ChipItem>) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val original = text.text
        // Slot i holds the display offset where original character i starts.
        val transformedToOriginal = IntArray(original.length + 1)   // +1：为了支持光标位于原文末尾时的映射
        // Holds one entry per display character, giving the original index it came from, so every
        // chip character maps back to its marker.
        val originalToTransformed = mutableListOf<Int>()
        val formatted = buildAnnotatedString {
            var markerIndex = 0
            original.forEachIndexed { srcPos, char ->
                transformedToOriginal[srcPos] = this.length
                when {
                    char == '\uFFFC' && markerIndex < annotations.size -> {
                        // 渲染 @Label
                        val label = "＠${annotations[markerIndex].label}"
                        val before = length
                        withStyle(
                            SpanStyle(
                                color = chipColor,
                                fontWeight = FontWeight.SemiBold,
                                background = chipColor.copy(alpha = 0.12f)
                            )
                        ) {
                            append(label)
                        }
                        val diff = length - before
                        // For example, label "A" renders as "＠A", so diff is 2 and two entries
                        // point back at the marker's original index.
                        repeat(diff) { originalToTransformed.add(srcPos) }
                        markerIndex++
                    }

                    else -> {
                        append(char)
                        originalToTransformed.add(srcPos)
                    }
                }
            }
        }
        // Trace for original "x" plus one marker with label "A": this table becomes [0,1,3] and
        // the other becomes [0,1,1,2]. A cursor inside the chip at display offset 2 therefore maps
        // back to 1, just before the marker.
        transformedToOriginal[original.length] = formatted.length
        originalToTransformed.add(original.length)

        // transformedToOriginal is indexed by original offset and holds display offsets, and
        // originalToTransformed is indexed by display offset and holds original offsets, so each
        // mapping below reads the other one.
        return TransformedText(formatted, object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                // coerceIn clamps any out-of-range offset to the nearest end of the table instead
                // of throwing.
                return transformedToOriginal[offset.coerceIn(0, transformedToOriginal.size - 1)]
            }

            override fun transformedToOriginal(offset: Int): Int {
                return if (originalToTransformed.isEmpty()) 0
                else originalToTransformed[offset.coerceIn(0, originalToTransformed.size - 1)]
            }
        })
    }
}
