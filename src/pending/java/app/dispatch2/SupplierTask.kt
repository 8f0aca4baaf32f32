/*
 * Produces a value chosen by kind each time it is invoked. Kind 0 uses reflection to build a pair
 * of the power manager interface and its userActivity method, and it logs the failure and returns
 * null if any step fails. Kinds 1 to 6 return the initialValue of the named classes. Any other
 * kind returns a new Compose state holding false, compared by structural equality.
 */
package app.dispatch2

import kotlin.jvm.functions.Function0
import app.runtime.ComposeHelper
import androidx.compose.runtime.StructuralEqualityPolicy
import android.os.IBinder
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.runtime.api.augment.automator.Auto
import org.lormerex.lormerex.runtime.api.augment.notice.Notice
import org.lormerex.lormerex.runtime.api.augment.util.Inspect
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity
import org.lormerex.lormerex.ui.settings.ScreenCaptureRequestDelayDialogBuilder

class SupplierTask(
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // Resolves the hidden IPowerManager service and its per-display userActivity method via reflection
            0 -> runCatching {
                val binder = Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String::class.java)
                    .invoke(null, "power")
                val stub = Class.forName("android.os.IPowerManager\$Stub")
                    .getMethod("asInterface", IBinder::class.java)
                    .invoke(null, binder)!!
                val method =
                    stub.javaClass.methods.firstOrNull { candidate ->
                        candidate.name == "userActivity" &&
                            candidate.parameterTypes.contentEquals(AccountRepositoryImpl.userActivityParameterTypes)
                    }
                // With no matching method, error throws IllegalStateException, and the chain below
                // logs it and yields null.
                Pair(stub, method ?: error("no per-display userActivity"))
            }.onFailure { failure ->
                android.util.Log.e("ZhiliuHelperShell", "display keep-awake unavailable: " + failure.message)
            }.getOrNull()

            1 -> Notice.initialValue()
            2 -> UiObject.initialValue()
            3 -> Auto.initialValue()
            4 -> Inspect.initialValue()
            5 -> ColorLibrariesActivity.initialValue()
            6 -> ScreenCaptureRequestDelayDialogBuilder.initialValue()
            else -> ComposeHelper.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
        }
    }
}
