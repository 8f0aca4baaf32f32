/*
 * Kind 0 clears a String? state and forwards sessionId and the value to a callback. Any other kind
 * resolves the value to a session file, shares it through a chooser, and shows a toast if that
 * cannot be built or started.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ui.screen.ExploreViewModel

class SharePackageAction(
    val owner: Any,
    val sessionId: String,
    val kind: Int,
    val target: Any,
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val dialogState = target as androidx.compose.runtime.MutableState<String?>
            dialogState.value = null
            @Suppress("UNCHECKED_CAST")
            val action = owner as (String, String) -> Unit
            action.invoke(sessionId, value)
            return Unit
        }

        val viewModel = owner as ExploreViewModel
        val file = viewModel.filesBrowser.resolveFile(sessionId, value)
        val uri = file?.let {
            // Any failure from getUriForFile, such as a file outside the provider's configured
            // paths, becomes a null uri.
            runCatching {
                FileProvider.getUriForFile(viewModel.appContext, "org.lormerex.lormerex6.fileprovider", it)
            }.getOrNull()
        }
        val shareIntent = if (file != null && uri != null) {
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "*/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Grants the receiving app read access to the content uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // NEW_TASK lets startActivity work when target is not an Activity context.
            Intent.createChooser(sendIntent, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            null
        }
        val hostContext = target as Context
        if (shareIntent == null) {
            Toast.makeText(hostContext, "无法分享该文件", Toast.LENGTH_SHORT).show()
            return Unit
        }
        // Any exception thrown by startActivity is caught and reported with a toast instead of
        // propagating.
        val launchResult = runCatching {
            hostContext.startActivity(shareIntent)
            Unit
        }
        if (launchResult.exceptionOrNull() != null) {
            Toast.makeText(hostContext, "没有可用于分享的应用", Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
}
