/*
 * A zero-argument callable that passes its stored profile to the given callback when invoked.
 */
package app.ui.screen

import app.style.StyleProfile

class OpenUserStyleAction(
    private val onOpen: (StyleProfile) -> Unit,
    private val profile: StyleProfile
) : () -> Unit {
    override fun invoke() {
        onOpen(profile)
    }
}
