package app.ui.screen;

import kotlin.jvm.functions.Function1;

/**
 * Re-invokes ExploreScreen with the nine captured arguments in constructor order.
 */
public final class ExploreMapInvoker implements kotlin.jvm.functions.Function2 {

    public final ExploreAssetsViewModel.UiState state;

    public final Function1 onFilter;

    public final kotlin.jvm.functions.Function0 onPick;

    public final Function1 onDismiss;

    public final kotlin.jvm.functions.Function2 content;

    public final Function1 onZoom;

    public final Function1 onPan;

    public final kotlin.jvm.functions.Function0 onAction;

    public final Function1 onMarker;

    public final int changed;

    public ExploreMapInvoker(ExploreAssetsViewModel.UiState uiState, Function1 function1, kotlin.jvm.functions.Function0 function0, Function1 function12, kotlin.jvm.functions.Function2 binaryFunction, Function1 function13, Function1 function14, kotlin.jvm.functions.Function0 function02, Function1 function15, int i) {
        this.state = uiState;
        this.onFilter = function1;
        this.onPick = function0;
        this.onDismiss = function12;
        this.content = binaryFunction;
        this.onZoom = function13;
        this.onPan = function14;
        this.onAction = function02;
        this.onMarker = function15;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The incoming changed value is unused; only the captured value with bit 0 set is passed
        // on.
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ExploreCardsKt.ExploreScreen(this.state, this.onFilter, this.onPick, this.onDismiss, this.content, this.onZoom, this.onPan, this.onAction, this.onMarker, composer2, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
