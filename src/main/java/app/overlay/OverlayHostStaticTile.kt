package app.overlay

import android.graphics.Rect

/**
 * 宿主 overlay 的静态切片：标识键、屏幕区域、几何序号和缩放中心的屏幕坐标。
 */
public data class OverlayHostStaticTile(
    val key: String,
    val screenBounds: Rect,
    val geometrySerial: Long,
    val scalePivotScreenX: Float,
    val scalePivotScreenY: Float,
)
