/*
 * Repositions the popup once before a draw. When the column's observer is alive, the listener
 * unregisters itself first; otherwise it posts the reposition to the anchor view's queue.
 */
package app.assistant.ui

import android.view.View
import android.view.ViewTreeObserver

class PositionListener(
    private val popup: ArrowPopup,
    private val anchor: View
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (popup.rootColumn.viewTreeObserver.isAlive) {
            popup.rootColumn.viewTreeObserver.removeOnPreDrawListener(this)
            popup.reposition()
        } else {
            anchor.post {
                popup.reposition()
            }
        }
        // Returning true lets the current draw go ahead.
        return true
    }
}
