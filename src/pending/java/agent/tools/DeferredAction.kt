/*
 * Packs one of several deferred callbacks into a single Function0: kind picks the branch in
 * invoke, and three untyped slots carry its inputs, cast back to the types that branch expects. A
 * mismatch between kind and slot contents only surfaces as a ClassCastException when invoke runs.
 * The branches release a busy count on a CloudConnection, deliver a screen-capture result, finish
 * a step drag on an overlay, reset an explore selection, or open a project.
 */
package agent.tools

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import app.scrollstep.internal.ScreenCapture
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.ExploreScreens
import app.ui.screen.ProjectWorkspaceViewModel
import com.garroro.app.ui.component.scrollstep.ScrollStepHandle
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import java.io.File
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.runtime.api.augment.images.ImageResultHandler

/**
 * Deferred action; [kind] selects which action [invoke] runs on the three slots.
 */
internal class DeferredAction : Function0<Unit> {
    /**
     * Values 0 to 3 each pick their own branch; any other value runs the project-opening branch.
     */
    private val kind: kotlin.Int
    private val slot1: kotlin.Any?
    private val slot2: kotlin.Any?
    private val slot3: kotlin.Any?

    internal constructor(
        kind: kotlin.Int,
        slot1: kotlin.Any?,
        slot2: kotlin.Any?,
        slot3: kotlin.Any?,
    ) {
        this.kind = kind
        this.slot1 = slot1
        this.slot2 = slot2
        this.slot3 = slot3
    }

    /**
     * Delivers the bitmap to [cb], or the capture failure message when there is no bitmap.
     * [context] is not used.
     */
    internal constructor(
        b: Bitmap?,
        cb: ImageResultHandler,
        capture: ScreenCapture,
        context: Context,
    ) {
        // Kind 1 is the capture-result branch, so the slots hold bitmap, handler and capture in
        // the order that branch casts them.
        this.kind = 1
        this.slot1 = b
        this.slot2 = cb
        this.slot3 = capture
    }

    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                // The flag makes the decrement happen at most once per shared ref, even if invoke
                // runs again; a key with no counter is skipped.
                val released = slot1 as Ref.BooleanRef
                if (!released.element) {
                    released.element = true
                    val counter = (slot2 as CloudConnection).busyCounts[slot3 as String]
                    counter?.decrementAndGet()
                }
            }

            // A null bitmap means the capture failed, so the handler gets null plus the capture's
            // failure message instead.
            1 ->
                if (slot1 != null) {
                    val cb = slot2 as ImageResultHandler
                    val bmp = slot1 as Bitmap?
                    cb.invoke(bmp, null)
                } else {
                    val cb = slot2 as ImageResultHandler
                    val msg = (slot3 as ScreenCapture).captureFailureMessage()
                    cb.invoke(null, msg)
                }

            2 -> {
                val step = slot1 as StepComponent
                val h = slot2 as ScrollStepHandle
                val overlay = slot3 as StepScrollOverlay
                // Clears the picked flag and releases the handle before moving the step, by its
                // id, to the top of the overlay.
                step.picked = false
                h.release()
                overlay.hostTrigger.cancel()
                overlay.moveToTop(step.id)
                overlay.bringLegacyToFront(step.id)
            }

            3 -> {
                (slot1 as ExploreAssetsViewModel).clearSelection()
                (slot2 as MutableState<String>).value = "INVENTORY"
                ExploreScreens.setFlagValue(slot3 as MutableState<Boolean>, true)
            }

            else -> {
                val shell = slot1 as ProjectWorkspaceViewModel
                val entry = slot2 as File
                (slot3 as MutableState<Any?>).value = null
                shell.openProject(entry)
            }
        }
    }
}
