/*
 * Handles clicks for several screens with one listener and picks the action from the branch number
 * it was built with. Each branch casts owner to the type that branch needs, so an owner of the
 * wrong type throws ClassCastException at click time.
 */
package app.assistant.ui

import android.view.View
import org.lormerex.lormerex.ui.explorer.ExplorerProjectToolbar
import org.lormerex.lormerex.ui.project.BuildActivity
import org.lormerex.lormerex.ui.settings.AboutActivity

class ClickDispatcher(private val owner: Any, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val r = owner as AppComponent
                r.moreLabel.visibility = View.GONE
                r.expandableBlock.visibility = View.VISIBLE
                // Starts the block fully transparent so the 300ms fade to opaque is visible.
                r.expandableBlock.alpha = 0f
                r.expandableBlock.animate().alpha(1f).setDuration(300L).start()
                val anchor = r.anchorView
                // If the observer is no longer alive, a fresh one is fetched from rootColumn
                // inside a post to the anchor's queue, and the listener is registered on that one.
                if (anchor != null && r.anchorRect != null) {
                    val viewTreeObserver = r.rootColumn.viewTreeObserver
                    if (!viewTreeObserver.isAlive) {
                        anchor.post { r.rootColumn.viewTreeObserver.addOnPreDrawListener(AdbMessage(r, anchor)) }
                    } else {
                        viewTreeObserver.addOnPreDrawListener(AdbMessage(r, anchor))
                    }
                }
            }
            1 -> ExplorerProjectToolbar.g(owner as ExplorerProjectToolbar, view)
            2 -> BuildActivity.r(owner as BuildActivity, view)
            else -> AboutActivity.w(owner as AboutActivity, view)
        }
    }
}
