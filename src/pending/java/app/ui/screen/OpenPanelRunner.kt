package app.ui.screen

import T.T0_2
import T.V0_2

class OpenPanelRunner(
    private val drawerState: T0_2
) {
    suspend fun run() {
        // This suspends in the caller's coroutine while the drawer moves to Open.
        T0_2.a(drawerState, V0_2.Open)
    }
}
