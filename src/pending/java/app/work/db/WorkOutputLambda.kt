/*
 * Selects one of seven callbacks by the kind fixed at construction and applies it to the captured
 * target and arg plus the per-call p1. Kind 0 writes work output onto a workspec row, kinds 1 to 4
 * cast and forward to helpers, and kind 5 draws a step component onto a canvas. Any other kind
 * adds a tag to the selected devices in a view model's state. Each branch returns its own value,
 * which is Unit wherever state is only changed.
 */
package app.work.db

import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import app.ui.screen.DeviceManagementViewModel
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex
import org.lormerex.lormerex.runtime.api.augment.proxy.PaintProxyObject
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.storage.history.HistoryEntities
import org.mozilla.javascript.Context

class WorkOutputLambda(
    private val target: Any?,
    private val arg: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val output = target as Data
                val workSpecId = arg as String
                val connection = p1 as SQLiteConnection
                // Only the row with the captured id changes, and the statement is closed in
                // finally whether or not binding or stepping throws.
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    statement.bindBlob(1, Data.Companion.c(output))
                    statement.bindText(2, workSpecId)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            1 -> return Lormerex.j(target as Lormerex, arg as TopLevelScope, p1 as Array<Any?>)
            2 -> return PaintProxyObject.r(target as PaintProxyObject, arg, p1 as Context)
            3 -> return UI.Companion.V(target as ScriptRuntime, arg, p1 as ScriptExecuteActivity)
            4 -> return HistoryDao_Impl.z(target as HistoryDao_Impl, arg as HistoryEntities.Revision, p1 as SQLiteConnection)
            5 -> {
                (target as StepScrollOverlay).drawComponent(p1 as Canvas, arg as StepComponent?)
                return Unit
            }
            else -> {
                val tagId = p1 as String
                (arg as MutableState<Boolean>).value = false
                val viewModel = target as DeviceManagementViewModel
                val state = viewModel.state
                val current = state.value
                val selectedIds = current.selectedIds
                if (selectedIds.isNotEmpty()) {
                    // An unknown tag id gives an empty name rather than failing, and the tag id
                    // itself is still added to the devices.
                    val tagName = current.tags.firstOrNull { it.id == tagId }?.name ?: ""
                    var count = 0
                    // Adds the tag to every selected device that does not have it yet
                    state.update { ui ->
                        DeviceManagementViewModel.withDerivedState(
                            ui.copy(
                                devices = ui.devices.map { device ->
                                    if (selectedIds.contains(device.id) && !device.tags.contains(tagId)) {
                                        // Example: three selected devices, one of which already
                                        // has the tag. Two devices get copies with the tag
                                        // appended, and count ends at 2.
                                        count++
                                        device.copy(tags = device.tags + tagId)
                                    } else {
                                        device
                                    }
                                },
                            ),
                        )
                    }
                    // Called only after the state update has been applied.
                    viewModel.saveDevices()
                    // The message includes the final count and the tag name.
                    viewModel.showMessage("\u5df2\u4e3a $count \u53f0\u8bbe\u5907\u6dfb\u52a0\u6807\u7b7e $tagName")
                } else {
                    // With no devices selected, the state is left as it was and nothing is saved.
                    viewModel.showError("\u8bf7\u9009\u62e9\u8bbe\u5907")
                }
                return Unit
            }
        }
    }
}
