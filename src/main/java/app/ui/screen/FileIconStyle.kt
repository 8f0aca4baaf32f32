package app.ui.screen

import androidx.compose.ui.graphics.Color

/** A file-type icon's tint and the tile behind it. */
data class FileIconStyle(val color: Color, val background: Color)
