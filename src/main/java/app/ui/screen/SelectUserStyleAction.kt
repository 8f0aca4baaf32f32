/*
 * When invoked, selects the stored profile in the repository as a user profile, by its id.
 */
package app.ui.screen

import app.style.StyleProfile

class SelectUserStyleAction(
    private val viewModel: StyleViewModel,
    private val profile: StyleProfile
) : () -> Unit {
    override fun invoke() {
        viewModel.repository.selectUserProfile(profile.id)
    }
}
