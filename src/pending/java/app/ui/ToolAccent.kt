package app.ui

import p0.w_2
import u0.d_2

/** 工具的强调图标与颜色。 */
internal data class ToolAccent(
    val icon: d_2,
    val color: w_2,
)
