package app.scrollstep.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/** The cropper's toolbar: its box on screen, the centres of its three icons and their row. */
class ScreenNode(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val width: Float,
    @JvmField val height: Float,
    @JvmField val centerIcons: FloatArray,
    @JvmField val centerY: Float,
)

/** Where an auto-fit ends: the crop box, the image offsets and its scale. */
class FitTarget(@JvmField val rect: RectF, @JvmField val focusX: Float, @JvmField val focusY: Float, @JvmField val ratio: Float)

/** The cropper's refit icon, an open circle with an arrow head. */
class Reset : (Canvas, Paint) -> Unit {
    override fun invoke(canvas: Canvas, paint: Paint) {
        canvas.drawArc(RectF(5f, 5f, 19f, 19f), -60f, 300f, false, paint)
        canvas.drawPath(Path().apply { moveTo(15f, 3f); lineTo(16f, 7f); lineTo(12f, 8f) }, paint)
    }
}

/** The cropper's confirm icon, a check mark. */
class Confirm : (Canvas, Paint) -> Unit {
    override fun invoke(canvas: Canvas, paint: Paint) {
        canvas.drawPath(Path().apply { moveTo(5f, 12.5f); lineTo(10f, 17.5f); lineTo(19f, 7f) }, paint)
    }
}
