package app.ui.devicemgmt

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screen.ScriptPickOption
import app.ui.screen.SendTab

/** AnimatedVisibility 的内容：设备搜索面板。 */
internal fun pairingPanelContent(
    state: SendTab,
    items: List<ScriptPickOption>,
    query: String,
    hint: String,
    label: String,
    subtitle: String,
    onItemSelected: (SendTab) -> Unit,
    onInputChange: (String) -> Unit,
    onTextChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit,
    onFocusChange: (String) -> Unit,
    onSearch: (String) -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    DeviceSearchPanel(
        state = state,
        items = items,
        query = query,
        hint = hint,
        label = label,
        subtitle = subtitle,
        onItemSelected = onItemSelected,
        onInputChange = onInputChange,
        onTextChange = onTextChange,
        onDismiss = onDismiss,
        onValueChange = onValueChange,
        onFocusChange = onFocusChange,
        onSearch = onSearch,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp)
            .padding(bottom = 52.dp),
    )
}
