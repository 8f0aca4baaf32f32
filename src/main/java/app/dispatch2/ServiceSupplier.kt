/*
 * Maps a fixed selector to one object per call: 0 fetches the ActivityTaskManager service by
 * reflection, 1 to 3 call Notice.h, UiObject.p and Auto.j, and any other value returns a new
 * Compose state holding null.
 */
package app.dispatch2

import androidx.compose.runtime.mutableStateOf
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.runtime.api.augment.automator.Auto
import org.lormerex.lormerex.runtime.api.augment.notice.Notice

class ServiceSupplier(private val selector: Int) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> Class.forName("android.app.ActivityTaskManager").getMethod("getService").invoke(null)!!
        1 -> Notice.h()
        2 -> UiObject.p()
        3 -> Auto.j()
        else -> mutableStateOf(null, androidx.compose.runtime.structuralEqualityPolicy())
    }
}
