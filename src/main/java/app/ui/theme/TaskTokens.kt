package app.ui.theme

// Lower-case text/accent tokens of the task dashboard (own file: their getters would clash
// with TextPrimary/TextSecondary in Tokens.kt's facade).
val textPrimary = TextPrimary
val textSecondary = TextSecondary
val textMuted = TextHint
val accent = AccentColor
