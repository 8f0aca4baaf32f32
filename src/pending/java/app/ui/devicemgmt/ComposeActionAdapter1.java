package app.ui.devicemgmt;

import app.ui.screen.ExploreCardsKt;
import com.garroro.app.data.explore.SemanticExplorer;

/**
 * Calls one of two composables with the captured target. kind 0 needs target to be a Function0 for
 * NewItemBar. Any other kind needs a SemanticExplorer.SemanticUiState. A mismatch throws
 * ClassCastException.
 */
public final class ComposeActionAdapter1 implements kotlin.jvm.functions.Function2 {

    // Selects which composable is re-invoked with the captured target.
    public final int kind;

    public final Object target;
    public final int flags;

    public ComposeActionAdapter1(Object target, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                // The incoming changed value is discarded after the Integer cast. Only the
                // captured flags go on, with the lowest bit set.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DeviceFilterUi.NewItemBar((kotlin.jvm.functions.Function0) target, composer2, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ExploreCardsKt.ReadingSummary((SemanticExplorer.SemanticUiState) target, composer2, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
