package app.ui.workspace

import androidx.compose.ui.graphics.Color

/** Workspace text and accent colours used outside the workspace screen (device dialogs). */
val WorkspaceTextPrimary: Color = LogColors.textPrimary
val WorkspaceTextSecondary: Color = LogColors.textSecondary
val WorkspaceAccent: Color = LogColors.colorAccent
