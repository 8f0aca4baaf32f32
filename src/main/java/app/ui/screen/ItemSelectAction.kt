/*
 * Click handler that, when invoked, passes the wrapped invitation's card id to the onSelect
 * callback.
 */
package app.ui.screen

import com.garroro.app.data.explore.ExploreFeedBuilder

internal class ItemSelectAction(
    private val onSelect: (String) -> Unit,
    private val invitation: ExploreFeedBuilder.Invitation
) : () -> Unit {
    override fun invoke() {
        val cardId = invitation.cardId
        onSelect(cardId)
    }
}
