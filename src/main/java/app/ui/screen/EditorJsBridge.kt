/*
 * Forwards editor cursor moves and content-modified flags from page JavaScript to the Kotlin
 * callbacks supplied at construction.
 */
package app.ui.screen

import android.webkit.JavascriptInterface

class EditorJsBridge(
    private val onCursorMoved: (Int, Int) -> Unit,
    private val onContentChanged: (Boolean) -> Unit
) {
    @JavascriptInterface
    fun onContentChanged(isModified: Boolean) {
        onContentChanged.invoke(isModified)
    }

    @JavascriptInterface
    fun onCursorMoved(line: Int, col: Int) {
        onCursorMoved.invoke(line, col)
    }
}
