/*
 * Click handler for the alternate selection: invoking it passes the wrapped invitation's card id
 * to onSelect.
 */
package app.ui.screen

import com.garroro.app.data.explore.ExploreFeedBuilder

internal class ItemSelectAltAction(
    private val onSelect: (String) -> Unit,
    private val invitation: ExploreFeedBuilder.Invitation
) : () -> Unit {
    override fun invoke() {
        val cardId = invitation.cardId
        onSelect(cardId)
    }
}
