/*
 * Handles a tap on one direction card. It stores that direction on the panel's edited component,
 * if there is one, and then restyles every card against the newly chosen direction.
 */
package app.scrollstep.internal

import android.view.View
import android.widget.LinearLayout
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class DirectionOptionClickListener(
    private val panel: StepConfigDialog,
    private val direction: Direction,
    private val optionCards: LinkedHashMap<Direction, LinearLayout>,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        panel.editComp?.direction = direction

        optionCards.values.forEach { card ->
            val cardDirection = card.tag as? Direction
            if (cardDirection != null) {
                panel.styleDirectionButton(card, cardDirection, direction)
            }
        }
    }
}
