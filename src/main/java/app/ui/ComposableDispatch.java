/*
 * Re-issues one of two composable calls with arguments captured at construction, in the (Composer,
 * changed mask) Function2 form Compose calls back. invoke takes the Composer from its first
 * argument, only unboxes the second, and branches on kind. Kind 0 draws
 * McpSettingsScreens.EmptyState from an icon, a title and a subtitle. Any other kind draws
 * ExploreCardsKt.renderScanPanel from a UiState, a Graph and a Function1. The three Object slots
 * hold different types per kind, so the caller must match them to kind.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screen.ExploreCardsKt;
import app.ui.screen.ExploreAssetsViewModel.UiState;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.garroro.app.data.explore.ExplorerScanGraphStore.Graph;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatch implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public ComposableDispatch(Object p0, Object p1, Object p2, int flags, int kind) {
        this.kind = kind;
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (this.kind) {
            case 0:
                ImageVector icon = (ImageVector) this.first;
                String title = (String) this.second;
                String subtitle = (String) this.third;
                // Bit 1 is set in the captured flags before updateChangedFlags, so the replayed
                // call is forced rather than skipped. The other branch does the same.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                McpSettingsScreens.EmptyState(icon, title, subtitle, composer, changed);
                return Unit.INSTANCE;
            default:
                UiState state = (UiState) this.first;
                Graph group = (Graph) this.second;
                Function1 expandedIds = (Function1) this.third;
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ExploreCardsKt.renderScanPanel(state, group, expandedIds, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
