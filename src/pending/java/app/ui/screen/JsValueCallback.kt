package app.ui.screen

import android.webkit.ValueCallback
import kotlinx.coroutines.flow.update
import org.json.JSONObject

class JsValueCallback(private val viewModel: EditorViewModel) : ValueCallback<String> {
    override fun onReceiveValue(result: String?) {
        // Null, or the JSON literal null (page not ready, script failed), leaves the content
        // as it is and saves nothing.
        val sourceText = if (result != null && result != "null") {
            // Wrapping the result as an object value lets JSONObject unquote the string.
            try { JSONObject("{\"v\":$result}").getString("v") } catch (e: Exception) {
                k9.u_2.e0(result)
            }
        } else return
        viewModel.state.update { it.copy(content = sourceText, isModified = sourceText != it.originalContent) }
        viewModel.save()
    }
}
