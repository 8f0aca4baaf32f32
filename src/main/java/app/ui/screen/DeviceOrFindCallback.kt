package app.ui.screen

import android.webkit.WebView
import androidx.compose.runtime.MutableState

// Type 0 stores a selected device id; any other type runs a find in the WebView held by the state
class DeviceOrFindCallback(
    private val stateRef: MutableState<*>,
    private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // p1 must be a DeviceMgmtDevice for type 0 and a String otherwise. Any other value
                // throws ClassCastException.
                val device = p1 as DeviceMgmtDevice
                @Suppress("UNCHECKED_CAST")
                (stateRef as MutableState<Any?>).value = device.id
            }
            else -> {
                val query = p1 as String
                // The query is escaped before it goes inside the JavaScript string literal. A null
                // WebView skips the call.
                val escaped = escapeString(query)
                (stateRef.value as WebView?)?.evaluateJavascript("find(\"$escaped\")", null)
            }
        }
    }
}
