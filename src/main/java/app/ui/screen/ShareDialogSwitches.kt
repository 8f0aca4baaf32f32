package app.ui.screen

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/** The Bluetooth re-share switch of [ShareDialog]; locked while the policy saves. */
@Composable
fun SwitchToggleContent(state: CommanderDetailUiState, onToggle: (Boolean) -> Unit) {
    Switch(checked = state.allowBtShare, onCheckedChange = onToggle, enabled = !state.savingPolicy)
}

/** The LAN re-share switch of [ShareDialog]; locked while the policy saves. */
@Composable
fun SwitchContentWrapper(state: CommanderDetailUiState, onToggle: (Boolean) -> Unit) {
    Switch(checked = state.allowLanShare, onCheckedChange = onToggle, enabled = !state.savingPolicy)
}
