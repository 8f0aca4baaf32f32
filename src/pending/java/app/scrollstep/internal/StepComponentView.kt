/*
 * A custom view that draws a single step component. It moves the canvas by the component's bounds
 * origin so the draw function can work in bounds coordinates, then passes the canvas and the
 * component to it.
 */
package app.scrollstep.internal

import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.garroro.app.service.SwitchDispatchFunction
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepFloatingService

/**
 * Draws one [com.garroro.app.ui.component.scrollstep.StepComponent] inside an overlay window.
 */
class StepComponentView(
    scope: StepFloatingService,
    val component: StepComponent,
    private val draw: SwitchDispatchFunction,
) : View(scope) {
    init {
        // A View may skip onDraw unless drawing is turned on, and the transparent background lets
        // only the component show.
        setWillNotDraw(false)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing is skipped when the view is close to fully transparent.
        if (this.alpha <= 0.001f) {
            return
        }
        // save and restore keep the translation from carrying over to later drawing on this
        // canvas.
        canvas.save()
        canvas.translate(-component.bounds.left.toFloat(), -component.bounds.top.toFloat())
        draw(canvas, component)
        canvas.restore()
    }
}
