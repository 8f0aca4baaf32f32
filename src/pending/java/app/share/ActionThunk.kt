/*
 * Implements a no-argument callback that runs one of nine actions chosen by kind, casting first
 * and second to the types that action expects on each call. Kinds 3 to 6 forward a value to a
 * callback held in first: an entry's id, a DeviceDetail, or second as is. The other kinds open an
 * RFCOMM socket, launch the update check, start file browsing, stop speech recognition, or open a
 * settings screen for a permission problem.
 */
package app.share

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.speech.SpeechRecognizer
import androidx.compose.runtime.MutableState
import app.model.DeviceDetail
import app.model.DeviceEntry
import app.model.ScriptEntry
import app.permission.PermissionProblem
import app.settings.SettingsLauncher
import app.ui.ExplorerAction
import app.ui.handleExplorerAction
import com.garroro.app.ui.CheckUpdateContinuation
import com.garroro.app.ui.MainActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared no-argument callback; [kind] selects which action runs. */
@Suppress("UNCHECKED_CAST")
class ActionThunk(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Returns the socket unconnected, because creating it this way does not connect, so
            // the caller still has to call connect on it.
            0 -> (first as BluetoothDevice).createRfcommSocketToServiceRecord(second as UUID)
            1 -> {
                val block = CheckUpdateContinuation(second as MainActivity, null)
                (first as CoroutineScope).launch(block = block)
                Unit
            }
            2 -> {
                handleExplorerAction(
                    first as (ExplorerAction) -> Unit,
                    second as MutableState<Boolean>,
                    ExplorerAction.BrowseFiles
                )
                Unit
            }
            3 -> {
                val id = (second as ScriptEntry).id
                (first as (Any?) -> Any?).invoke(id)
                Unit
            }
            4 -> {
                val id = (second as DeviceEntry).id
                (first as (Any?) -> Any?).invoke(id)
                Unit
            }
            5 -> {
                (first as (Any?) -> Any?).invoke(second as DeviceDetail)
                Unit
            }
            6 -> {
                (first as (Any?) -> Any?).invoke(second)
                // Unlike the other kinds, this one yields true instead of Unit.
                true
            }
            7 -> {
                // The cast allows null; with no recognizer the stop step is skipped, but the flag
                // below is still cleared.
                val speechRecognizer = first as SpeechRecognizer?
                if (speechRecognizer != null) {
                    try {
                        speechRecognizer.stopListening()
                    } catch (e: Throwable) {
                        // Stopping an already finished recognizer may fail; the state is reset anyway.
                    }
                }
                (second as MutableState<Boolean>).value = false
                Unit
            }
            else -> {
                val context = first as Context
                val problem = second as PermissionProblem
                // Works from the ordinal: 0 opens the system accessibility settings, 1 goes
                // through SettingsLauncher, and any other ordinal throws
                // NoWhenBranchMatchedException.
                when (problem.ordinal) {
                    0 -> context.startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
                    1 -> SettingsLauncher.open(context)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
