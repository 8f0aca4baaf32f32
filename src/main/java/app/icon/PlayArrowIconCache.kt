package app.icon

import androidx.compose.ui.graphics.vector.ImageVector

/** Holds the outlined play-arrow vector once built, so later compositions reuse it. */
object PlayArrowIconCache {
    var vector: ImageVector? = null
}
