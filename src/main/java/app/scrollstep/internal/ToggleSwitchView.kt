/*
 * A hand-drawn on/off switch: a rounded track, green when checked and light grey otherwise, with a
 * white thumb at the right or left end. A click flips the state, redraws it and reports the new
 * value to onChange.
 */
package app.scrollstep.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout

internal class ToggleSwitchView(
    private var checked: Boolean, private val dp: (Float) -> Int, ctx: Context, onChange: (Boolean) -> Unit
) : View(ctx) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    init {
        layoutParams = LinearLayout.LayoutParams(dp(36f), dp(20f))
        setOnClickListener {
            checked = !checked
            invalidate()
            onChange(checked)
        }
    }
    override fun onDraw(canvas: Canvas) {
        trackPaint.color = if (checked) Color.parseColor("#43A047") else Color.parseColor("#DDDDDD")
        // The 10 dp corner radius is half the 20 dp height, which gives the track fully round
        // ends.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), dp(10f).toFloat(), dp(10f).toFloat(), trackPaint)
        // The thumb centre sits 10 dp from the chosen edge with an 8 dp radius, leaving a 2 dp rim
        // of track. At 36 by 20 dp that puts it at x = 10 or x = 26 dp.
        val x = if (checked) width - dp(10f).toFloat() else dp(10f).toFloat()
        canvas.drawCircle(x, height / 2f, dp(8f).toFloat(), thumbPaint)
    }
}
