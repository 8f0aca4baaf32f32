/*
 * Runs an export and reports the outcome: a failure writes a message and clears the busy flag, and
 * a success shows a long toast and then calls the callback.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun exportProjectCoroutine(
    exporter: suspend (String, Boolean) -> Result<String>,
    projectName: String,
    overwrite: Boolean,
    context: Context,
    onSuccess: () -> Unit,
    messageState: MutableState<String?>,
    busyState: MutableState<Boolean>
) {
    val result = exporter(projectName, overwrite)
    result.onFailure {
        // Falls back to a fixed text when the exception carries no message.
        messageState.value = it.message ?: "导出失败"
        busyState.value = false
    }.onSuccess {
        Toast.makeText(context, it + "，可在控制台「我的项目」查看", Toast.LENGTH_LONG).show()
        onSuccess()
    }
}
