/*
 * Holds the four corner points of a detected object in OpenCV coordinates and derives a center
 * point from them, exposed both as fields and in a labelled summary.
 */
package org.lormerex.lormerex.runtime.api.augment.images

import org.lormerex.lormerex.util.StringUtils.toFormattedSummary
import org.opencv.core.Point

class ObjectFrame(
    @JvmField val topLeft: Point,
    @JvmField val topRight: Point,
    @JvmField val bottomLeft: Point,
    @JvmField val bottomRight: Point,
) {

    @JvmField
    val centerX: Double

    @JvmField
    val centerY: Double

    @JvmField
    val center: Point


    init {
        // 计算中点坐标
        centerX = (topLeft.x + topRight.x + bottomLeft.x + bottomRight.x) / 4.0
        centerY = (topLeft.y + topRight.y + bottomLeft.y + bottomRight.y) / 4.0
        center = Point(centerX, centerY)

    }

    /**
     * Labels each corner and the center with a lambda returning its point, in this order.
     */
    fun summary() = listOf(
        "topLeft" to { topLeft },
        "topRight" to { topRight },
        "bottomLeft" to { bottomLeft },
        "bottomRight" to { bottomRight },
        "center" to { center },
    ).toFormattedSummary()


    override fun toString() = "[ObjectFrame] ${summary()}"

}
