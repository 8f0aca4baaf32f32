package com.garroro.app.ui.component.scrollstep

import android.graphics.drawable.GradientDrawable

/** Backgrounds of the scroll-step windows. */
object StepDrawables {
    /** A filled rounded rectangle of corner [radius] px; with [stroke], a 1 dp border ([dp] converts) of that colour. */
    @JvmStatic
    fun roundedRect(fill: Int, radius: Int, stroke: Int?, dp: (Float) -> Int): GradientDrawable =
        roundedBackground(fill, radius).apply { if (stroke != null) setStroke(dp(1f), stroke) }
}
