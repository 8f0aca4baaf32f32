package app.ui

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class NoteJsonTest {
    @Test
    fun chipPlaceholderShowsItsLabelAndOffsetsMapBothWays() {
        val shown = NoteJson(listOf(ChipItem("scripts/main.js", "main.js"))).filter(AnnotatedString("a\uFFFCb"))
        assertEquals("a＠main.jsb", shown.text.text)
        val map = shown.offsetMapping
        // Original a|\uFFFC|b|end = 0..3; shown a|＠main.js (1..8)|b (9)|end (10).
        assertEquals(listOf(0, 1, 9, 10), (0..3).map { map.originalToTransformed(it) })
        assertEquals(1, map.transformedToOriginal(5))
        assertEquals(listOf(2, 3), listOf(9, 10).map { map.transformedToOriginal(it) })
        // A placeholder without a chip is kept as it is.
        assertEquals("x\uFFFC", NoteJson(emptyList()).filter(AnnotatedString("x\uFFFC")).text.text)
    }
}
