/*
 * Draws an X as two crossing diagonals spanning 6 to 18 in raw canvas units, using the caller's
 * paint.
 */
package app.scrollstep.internal

import android.graphics.Canvas
import android.graphics.Paint

internal class CrossIconDrawer : (Canvas, Paint) -> Unit {
    override fun invoke(canvas: Canvas, paint: Paint) {
        canvas.drawLine(18f, 6f, 6f, 18f, paint)
        canvas.drawLine(6f, 6f, 18f, 18f, paint)
    }
}
