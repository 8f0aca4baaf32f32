package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PaddedContentRenderer(private val uiState: androidx.compose.runtime.MutableState<app.assistant.ui.ChatNode?>, private val actions: AutoActionExecutor, private val pluginsState: androidx.compose.runtime.MutableState<com.garroro.app.data.plugin.OfficialPluginEntry>) {
    @androidx.compose.runtime.Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // innerPadding is applied outside the list, and contentPadding inside the scrolling area.
        // The bottom adds LocalWindowSpec.current to the 16dp base, so the last item gets extra
        // space.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = PaddingValues(
                16.dp,
                8.dp,
                16.dp,
                16.dp + LocalWindowSpec.current,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            content3(uiState, actions, pluginsState)
        }
    }
}
