package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Members of the explore screens that their lambdas call from outside the screen file
 * (CardSelectionHandler, DeferredAction).
 */
object ExploreScreens {

    /** Sets a screen's boolean flag (e.g. whether a panel is shown). */
    @JvmStatic
    fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** The explore screen ([ExploreScreen]) with its three view models given, under the name its restart lambda (ScreenArgsLambda) calls. */
    @Composable
    @JvmStatic
    fun showExploreScreen(
        onBack: () -> Unit,
        onOpenMap: () -> Unit,
        mapViewModel: ExploreMapViewModel,
        homeViewModel: ExploreHomeViewModel,
        assetsViewModel: ExploreAssetsViewModel,
    ) = ExploreScreen(onBack, onOpenMap, mapViewModel, homeViewModel, assetsViewModel)
}
