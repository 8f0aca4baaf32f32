/*
 * When invoked, looks up the stored profile's id in the repository's current official list and
 * selects it with an "official:" prefixed key only if it is found.
 */
package app.ui.screen

import app.style.StyleProfile

class SelectOfficialStyleAction(
    private val viewModel: StyleViewModel,
    private val profile: StyleProfile
) : () -> Unit {
    override fun invoke() {
        val id = profile.id
        val repository = viewModel.repository
        // Locking the repository keeps the lookup and the selection together with respect to other
        // code that also synchronizes on it.
        synchronized(repository) {
            // 只选中仍在官方列表中的风格
            val match = repository.state.value.officialProfiles.firstOrNull { it.id == id }
            if (match != null) {
                repository.selectKey("official:" + match.id)
            }
        }
    }
}
