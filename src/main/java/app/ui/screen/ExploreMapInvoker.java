/*
 * Compose restart lambda for ExploreScreen: it captures the UI state, the eight callbacks and the
 * changed flags of one call so the runtime can replay that exact call when the scope is
 * invalidated.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;

public final class ExploreMapInvoker implements kotlin.jvm.functions.Function2 {

    public final ExploreAssetsViewModel.UiState state;

    public final Function1 onSelectCard;

    public final kotlin.jvm.functions.Function0 onBackToCards;

    public final Function1 onOpenScreen;

    public final kotlin.jvm.functions.Function2 onRate;

    public final Function1 onPick;

    public final Function1 onDismiss;

    public final kotlin.jvm.functions.Function0 onBack;

    public final Function1 onAction;

    /**
     * Changed bits from the original call; bit 0 is forced on when the call is replayed.
     */
    public final int changed;

    /**
     * Arguments are stored in the same order ExploreScreen takes them, with the flags last.
     */
    public ExploreMapInvoker(ExploreAssetsViewModel.UiState uiState, Function1 function1, kotlin.jvm.functions.Function0 function0, Function1 function12, kotlin.jvm.functions.Function2 binaryFunction, Function1 function13, Function1 function14, kotlin.jvm.functions.Function0 function02, Function1 function15, int i) {
        this.state = uiState;
        this.onSelectCard = function1;
        this.onBackToCards = function0;
        this.onOpenScreen = function12;
        this.onRate = binaryFunction;
        this.onPick = function13;
        this.onDismiss = function14;
        this.onBack = function02;
        this.onAction = function15;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        // The Integer passed by the runtime is not consulted; the stored flags with bit 0 set,
        // e.g. 4 turned into 5, go through updateChangedFlags so the replay is a forced
        // recomposition.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ExploreCardsKt.ExploreScreen(this.state, this.onSelectCard, this.onBackToCards, this.onOpenScreen, this.onRate, this.onPick, this.onDismiss, this.onBack, this.onAction, composer2, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
