/*
 * Draws one lazy-list item by handing the screen detail's wireframe, the resolved annotations
 * keyed by id and the three-string action callback straight to renderSnapshot, keeping no state of
 * its own.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garroro.app.data.explore.AnnotationResolver

class ScreenStateContent(
    private val screenState: ExploreAssetsViewModel.ScreenDetail,
    private val statusMap: Map<String, AnnotationResolver.Resolved>,
    private val onAction: (String, String, String) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        renderSnapshot(
            frame = screenState.wireframe,
            resolvedById = statusMap,
            onAction = onAction,
        )
    }
}
