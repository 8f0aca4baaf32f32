/*
 * Suspends until the given Compose drawer state finishes opening its drawer.
 */
package app.ui.screen

import androidx.compose.material3.DrawerState

class OpenPanelRunner(
    private val drawerState: DrawerState
) {
    suspend fun run() {
        drawerState.open()
    }
}
