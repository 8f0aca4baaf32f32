/*
 * Turns a two-argument result callback into one of two actions, chosen by which constructor built
 * it: it either clears a Compose state and shows a message, or starts a capture on a CropOverlay.
 * On a denied request or any thrown error, it resets the overlay and shows a toast.
 */
package app.scrollstep.internal

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class CaptureResultHandler private constructor(
    private val kind: Int,
    private val context: Context,
    private val target: Any
) : (Any?, Any?) -> Any? {

    constructor(context: Context, state: MutableState<*>) : this(1, context, state)

    constructor(overlay: CropOverlay, context: Context) : this(0, context, overlay)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kind 1 comes from the MutableState constructor and kind 0 from the CropOverlay one. In
        // the state form p1 must be a String and p2 a Boolean, or the casts throw.
        if (kind == 1) {
            val msg = p1 as String
            (p2 as Boolean)
            val mutable = target as MutableState<Any?>
            mutable.value = null
            if (!msg.isBlank()) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
            return Unit
        }
        val overlay = target as CropOverlay
        val granted = p1 as Boolean
        val error = p2 as String?
        try {
            if (!granted) {
                overlay.capturing = false
                overlay.onFailure?.invoke()
                Toast.makeText(context, error ?: "屏幕授权未完成", Toast.LENGTH_LONG).show()
                return Unit
            }
            // Permission was granted, so the overlay captures and calls onCaptureReady with this
            // context once the capture is done.
            overlay.capture { overlay.onCaptureReady(context) }
        } catch (t: Throwable) {
            overlay.capturing = false
            overlay.onFailure?.invoke()
            Toast.makeText(context, "截图失败：${t.message}", Toast.LENGTH_LONG).show()
        }
        return Unit
    }
}
