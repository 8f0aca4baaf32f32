package app.ui.editor

import android.webkit.JavascriptInterface

/**
 * The editor page's "AndroidBridge": the page posts JSON strings (text edits, cursor moves, font
 * size) through postMessage, which hands them to onMessage.
 */
class EditorBridge {
    var onMessage: ((String) -> Unit)? = null

    /** Called by the page on the WebView's bridge thread. */
    @JavascriptInterface
    fun postMessage(message: String) {
        onMessage?.invoke(message)
    }
}
