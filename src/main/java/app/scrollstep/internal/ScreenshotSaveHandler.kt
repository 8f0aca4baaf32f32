/*
 * Receives a finished screenshot with its string and step id, resumes the host and attaches the
 * image to the matching step component. It opens the side panel for that step only if it was the
 * one pending a pick.
 */
package app.scrollstep.internal

import android.graphics.Bitmap
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay

internal class ScreenshotSaveHandler(private val owner: StepScrollOverlay) : (Bitmap, String, Int) -> Unit {
    override fun invoke(p1: Bitmap, p2: String, p3: Int) {
        val stepId = p3
        owner.resumeHost()
        // An unknown step id stops here, after the host has already been resumed and without a
        // toast.
        val comp = owner.components.firstOrNull { it.id == stepId } ?: return
        owner.setImage(comp, p1, p2)
        // The pending pick is cleared whether or not it matched this step.
        val picked = owner.pendingPickIdCopy
        owner.pendingPickIdCopy = null
        if (picked != null && picked == stepId) {
            owner.sidePanel?.showComponent(comp) {}
        }
        owner.showToast(0, "截图已完成")
    }
}
