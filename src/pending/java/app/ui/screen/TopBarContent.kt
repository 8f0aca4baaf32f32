/*
 * Renders the editor top-bar actions: a reload button that is disabled while loading, and an
 * overflow button that opens a dropdown menu. Constructor state holders and the view model are
 * read on each recomposition, while the menu's open flag is local remembered state.
 */
package app.ui.screen

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** 顶栏操作区：操作按钮与下拉菜单 */
class TopBarContent(
    private val scanState: MutableFloatState,
    private val webViewRef: MutableState<WebView?>,
    private val uiStateHolder: MutableState<EditorUiState>,
    private val viewModel: EditorViewModel,
) {
    companion object {
        fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        val vm = viewModel
        val webRef = webViewRef
        IconButton(
            onClick = remember(vm) { { vm.reload(webRef.value) } },
            enabled = !uiStateHolder.value.isLoading,
        ) { TopBarActionIcon(uiStateHolder) }
        val assetsExpanded = remember { mutableStateOf(false) }
        // Remembered lambdas keep the same instances across recompositions, so the menu and button
        // receive stable callbacks.
        val collapseAssets = remember { { setBooleanState(assetsExpanded, false) } }
        Box {
            val expandAssets = remember { { setBooleanState(assetsExpanded, true) } }
            IconButton(onClick = expandAssets) { Icon(Icons.Filled.MoreVert, contentDescription = null) }
            DropdownMenu(expanded = assetsExpanded.value, onDismissRequest = collapseAssets) {
                // The menu items get the same expanded state that the overflow button sets.
                TopBarMenuItems(scanState, webRef, assetsExpanded, vm)
            }
        }
    }
}
