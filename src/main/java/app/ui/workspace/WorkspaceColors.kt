package app.ui.workspace

import androidx.compose.ui.graphics.Color

/** The workspace screen's colours (the tones of the first build; named roles point at them). */
object LogColors {
    val colorTone1 = Color(0xFF4C3B9D)
    val colorTone2 = Color(0xFFD8CFF7)
    val colorTone3 = Color(0xFFECE5FB)
    val colorTone4 = Color(0xFFF5F7FA)
    val colorTone5 = Color(0xFF1F2937)
    val colorTone6 = Color(0xFF6B7280)
    val colorTone7 = Color(0xFF9CA3AF)
    val colorTone8 = Color(0xFF10B981)
    val colorTone10 = Color(0xFF0EA5E9)
    val colorTone11 = Color(0xFFE0F2FE)
    val colorTone12 = Color(0xFFF59E0B)
    val colorTone14 = Color(0xFFEF4444)
    val colorTone23 = Color.White.copy(alpha = 0.65f)
    val colorTone15 = Color(0xFFFEE2E2)

    val primary = colorTone1
    val primarySoft = colorTone3
    val colorAccent = colorTone1
    val colorChip = colorTone3
    val textPrimary = colorTone5
    val textSecondary = colorTone6
    val selectionText = colorTone5
    val danger = colorTone14
    val dangerSoft = colorTone15
}
