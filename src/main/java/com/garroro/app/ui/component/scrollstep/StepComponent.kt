package com.garroro.app.ui.component.scrollstep

import android.graphics.Bitmap
import android.graphics.PointF
import app.scrollstep.internal.Direction

/** One component of the scroll-step overlay; an IMAGE component carries its template [image]. */
class StepComponent(@JvmField val id: Int, @JvmField val kind: ScrollStepKind) {
    @JvmField var image: Bitmap? = null

    /** File of the saved template image, if one was taken. */
    var imagePath: String? = null
    /** Top-left corner of the component's window on screen (raw px); a drag or a fling moves it. */
    @JvmField val position = PointF()
    var x: Int
        get() = position.x.toInt()
        set(value) { position.x = value.toFloat() }
    var y: Int
        get() = position.y.toInt()
        set(value) { position.y = value.toFloat() }

    /** Screen point (raw px) picked as this component's target; unset until a pick ends. */
    @JvmField val pickPoint = PointF()

    /** Text or control found under [position] when it was picked; null until then. */
    var label: String? = null

    /** The picked text of a TEXT component ([label]); empty until picked. */
    var text: String
        get() = label.orEmpty()
        set(value) { label = value }

    /** Set when the picked text must be taken again from the screen. */
    var needsRefresh = false

    /** Script expression that finds the picked control (CONTROL); null until picked. */
    var locator: String? = null

    /** The picked control's best locator as ControlCandidateCodec writes it (CONTROL); null until picked. */
    var candidateJson: String? = null

    /** Whether the component's options are unfolded in its settings panel. */
    @JvmField var expanded = false

    /** Which way the step scrolls while it looks for its target. */
    var direction = Direction.DOWN

    // How 启动 plays the step (the launch's step export): the swipe's duration, how many swipes
    // before it gives up unless it loops until found, a tap on the picked target once found, then
    // one further swipe of scrollAfterDist px in scrollAfterDir.
    var durationMs = 350L
    var loopUntilFound = false
    var maxScrolls = 10
    var clickAfterFound = true
    var scrollAfterDir = Direction.DOWN
    var scrollAfterDist = 0
    var highlighted = false

    /** Stacking order among the components; higher is drawn above. */
    @JvmField var order = 0
}
