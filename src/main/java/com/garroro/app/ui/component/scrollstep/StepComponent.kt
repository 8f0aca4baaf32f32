package com.garroro.app.ui.component.scrollstep

import android.graphics.Bitmap

/** One component of the scroll-step overlay; an IMAGE component carries its template [image]. */
class StepComponent(val id: Int, val kind: ScrollStepKind) {
    var image: Bitmap? = null
    var x = 0
    var y = 0
}
