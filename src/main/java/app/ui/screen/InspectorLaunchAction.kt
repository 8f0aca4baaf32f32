/*
 * Two click actions: one hands a text and a nullable value to a confirm callback and then clears a
 * state, and the other checks two permissions before starting the layout inspector service.
 */
package app.ui.screen

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.garroro.app.service.LayoutInspectorService

internal class PendingValueSubmitAction(
    private val onConfirm: (String, String?) -> Unit,
    private val text: String,
    private val state: MutableState<String?>,
    private val clear: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // state is read before clear is set to null, so even when both are the same object the
        // callback gets the old value.
        onConfirm(text, state.value)
        clear.value = null
    }
}

internal class InspectorLaunchAction(
    private val context: Context,
    private val dismiss: () -> Unit,
    private val open: () -> Unit,
    private val state: State<MainUiState>,
) : () -> Unit {
    override fun invoke() {
        // Without the draw-over-other-apps permission, dismiss runs before the toast; a missing
        // accessibility permission only shows a toast and does not call dismiss.
        if (!Settings.canDrawOverlays(context)) {
            dismiss()
            Toast.makeText(context, "布局分析需要「在其他应用上层显示」权限", Toast.LENGTH_SHORT).show()
            return
        }
        if (!state.value.hasAccessibilityPermission) {
            Toast.makeText(context, "请先在设置中开启无障碍服务", Toast.LENGTH_SHORT).show()
            return
        }
        // open runs only after both checks pass and before the service is started with the
        // SHOW_INSPECTOR action.
        open()
        val intent = Intent(context, LayoutInspectorService::class.java).apply {
            action = "com.garroro.app.SHOW_INSPECTOR"
        }
        context.startService(intent)
    }
}
