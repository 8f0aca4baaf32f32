/*
 * Function2 that takes a Composer and calls ExploreCardsKt.ExploreScreen again with the nine
 * captured arguments and an adjusted changed mask. The second invoke argument is ignored. All
 * captured fields are final, so every call redraws with the same state and callbacks.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExploreScreenLambda implements Function2 {
    public final ExploreAssetsViewModel.UiState state;
    public final Function1 onSelectCard;
    public final Function0 onBackToCards;
    public final Function1 onOpenScreen;
    public final Function2 onRate;
    public final Function1 onPick;
    public final Function1 onDismiss;
    public final Function0 onBack;
    public final Function1 onAction;
    /**
     * Mask supplied by the creator; invoke ORs in 1 before passing it through updateChangedFlags.
     */
    public final int changedBits;

    public ExploreScreenLambda(ExploreAssetsViewModel.UiState uiState, Function1 function1, Function0 function0, Function1 function12, Function2 function2, Function1 function13, Function1 function14, Function0 function02, Function1 function15, int n) {
        this.state = uiState;
        this.onSelectCard = function1;
        this.onBackToCards = function0;
        this.onOpenScreen = function12;
        this.onRate = function2;
        this.onPick = function13;
        this.onDismiss = function14;
        this.onBack = function02;
        this.onAction = function15;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Bit 0 is always set before updateChangedFlags, so the value passed on never equals the
        // raw captured mask.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // Arguments must follow ExploreScreen's parameter order; several callbacks share a
        // function type, so reordering one side alone would compile and silently swap handlers.
        ExploreCardsKt.ExploreScreen(this.state, this.onSelectCard, this.onBackToCards, this.onOpenScreen, this.onRate, this.onPick, this.onDismiss, onBack, onAction, composer, n);
        return Unit.INSTANCE;
    }
}
