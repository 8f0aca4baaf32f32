package app.ui

import androidx.compose.ui.graphics.Color

/**
 * The chat palette as the Kotlin chat parts read it (Color values). The decompiled
 * src/pending/java/app/ui/ColorPalette.java is the same table as the JVM sees it (packed longs);
 * the values here are its values.
 */
object ColorPalette {
    val accentColor = Color(0xFF007AFF)
    val highlightColor = Color(0xFF34C759)
    val warningColor = Color(0xFFFF3B30)
    val dangerColor = Color(0xFFFF9500)
    val scrimColor = Color(0x14000000)
    val surfaceColor = Color(0xFFF2F2F7)
    val backgroundColor = Color(0xFF28282C)
    val borderColor = Color(0x993C3C43)
    val shadowColor = Color(0x4D3C3C43)
    val successColor = Color(0xFF34C759)
    val indicatorColor = Color(0xFF34C759)
}
