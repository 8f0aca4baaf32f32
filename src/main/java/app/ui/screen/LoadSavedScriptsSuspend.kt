/*
 * A suspending wrapper whose only work is asking the owner to refresh script mention lists.
 */
package app.ui.screen

class LoadSavedScriptsSuspend(
    private val owner: MainViewModel
) {
    suspend fun invoke() {
        owner.refreshScriptMentionLists()
    }
}
