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
    // Device management (app/ui/devicemgmt) reads these role names (capitalised; JVM getters renamed where a
    // lower-case twin above has the same getter name).
    val colorTone9 = Color(0xFFD1FAE5)
    val colorTone13 = Color(0xFFFEF3C7)
    val colorTone20 = Color(0xFF14B8A6)
    val colorTone21 = Color(0xFFCCFBF1)
    val contentAlpha = 0.45f
    @get:JvmName("getPrimaryRole") val Primary = colorTone1
    val PrimaryLight = colorTone3
    @get:JvmName("getAccentRole") val Accent = colorTone1
    val Tone1 = colorTone1
    val Tone6 = colorTone6
    val Tone7 = colorTone7
    val Tone25 = colorTone25
    @get:JvmName("getTextPrimaryRole") val TextPrimary = colorTone5
    @get:JvmName("getTextSecondaryRole") val TextSecondary = colorTone6
    val TextMuted = colorTone7
    val IconTint = colorTone7
    val Neutral = colorTone4
    val Border = colorTone2
    val CardBorder = colorTone2
    @get:JvmName("getDangerRole") val Danger = colorTone14
    val Highlight = errorColor
    val OfflineAlpha = contentAlpha
    val StatusOnline = colorTone8
    val StatusOnlineBg = colorTone9
    @get:JvmName("getStatusRunningRole") val StatusRunning = errorColor
    val StatusRunningBg = colorTone13
    val StatusOffline = colorTone7
    val PendingText = colorTone6
    val PendingBg = colorTone4
    val SuccessText = colorTone20
    val SuccessBg = colorTone21
    @get:JvmName("getErrorTextRole") val ErrorText = colorTone14
    val ErrorBg = colorTone15
}
