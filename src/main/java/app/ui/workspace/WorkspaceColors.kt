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
    val colorTone16 = Color(0xFF7C3AED)
    val colorTone22 = Color(0xFFEC4899)
    val colorTone24 = Color.White.copy(alpha = 0.5f)
    val colorTone25 = Color.White.copy(alpha = 0.92f)
    val errorColor = Color(0xFFF59E0B)
    val dialogBackground = Color.White

    val primary = colorTone1
    val primarySoft = colorTone3
    val colorAccent = colorTone1
    val colorChip = colorTone3
    val textPrimary = colorTone5
    val textSecondary = colorTone6
    val selectionText = colorTone5
    val danger = colorTone14
    val dangerSoft = colorTone15
    val accent = colorTone1
    val textTertiary = colorTone7
    val errorText = colorTone14
    val cardBackground = colorTone3
    val borderColor = colorTone2
    val buttonBackground = colorTone1
    val colorHint = colorTone7
    val colorSecondary = colorTone6
    val colorGradientStart = colorTone1
    val colorGradientEnd = colorTone10
    val colorDanger = colorTone14
    val colorToneIdle = colorTone4
    val TextHint = colorTone7
    val ChipBackground = colorTone4
    // The run-log card (WorkspaceLogBox): dark card, green dot while running, grey when stopped.
    val logBackground = colorTone5
    val statusRunning = colorTone8
    val statusStopped = colorTone7
}
