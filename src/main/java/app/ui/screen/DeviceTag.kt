package app.ui.screen

import androidx.compose.ui.graphics.Color

/** A tag that can be put on managed devices. */
data class DeviceTag(
    val color: Color,
    val id: String,
    val name: String
)
