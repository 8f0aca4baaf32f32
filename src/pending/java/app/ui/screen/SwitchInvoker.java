/*
 * Compose restart lambda shared by two composables: switchId selects which call to replay with the
 * three stored arguments. Id 0 replays AiChatScreenKt.SessionTitleRow with an icon, a title and a
 * click callback; any other id replays ExploreScreensKt.InvitationCard with a UI state, a filter
 * and a graph.
 */
package app.ui.screen;

import com.garroro.app.data.explore.ExplorerCoordinator;
import com.garroro.app.data.explore.GraphSnapshot;

public final class SwitchInvoker implements kotlin.jvm.functions.Function2 {

    public final int switchId;

    /**
     * arg0 through arg2 are untyped; their meaning depends on switchId and they are cast only when
     * the call is replayed.
     */
    public final Object arg0;

    public final Object arg1;

    public final Object arg2;

    public final int changed;

    /**
     * switchId is the last constructor argument but the first field assigned; callers must pass
     * args in the positional meaning of the chosen id.
     */
    public SwitchInvoker(Object arg0, Object arg1, Object arg2, int changed, int switchId) {
        this.switchId = switchId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int hash = this.switchId;
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // Only 0 is matched explicitly, so ids such as 1 or 7 all fall through to the
        // InvitationCard branch.
        switch (hash) {
            case 0:
                // Each branch sets bit 0 on the stored flags before updateChangedFlags, forcing
                // the replayed call to recompose.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) this.arg0;
                String title = (String) this.arg1;
                // SessionTitleRow takes the flags first and the icon last, the reverse of how arg0
                // and arg1 are stored.
                AiChatScreenKt.SessionTitleRow(flags, (kotlin.jvm.functions.Function0) arg2, composer2, title, icon);
                return kotlin.Unit.INSTANCE;
            default:
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExploreAssetsViewModel.UiState uiState = (ExploreAssetsViewModel.UiState) this.arg0;
                ExplorerCoordinator.ExploreFilter filter = (ExplorerCoordinator.ExploreFilter) this.arg1;
                GraphSnapshot.Graph graph = (GraphSnapshot.Graph) arg2;
                ExploreScreensKt.InvitationCard(uiState, filter, graph, composer2, flags2);
                return kotlin.Unit.INSTANCE;
        }

    }
}
