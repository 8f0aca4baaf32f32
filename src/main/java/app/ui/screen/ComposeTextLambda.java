/*
 * Lets a PaddedText call be replayed later with the text and padding captured at construction.
 * Before the call, the stored changed flags get their lowest bit set and pass through
 * updateChangedFlags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeTextLambda implements Function2 {
    public final String text;
    public final float padding;
    public final int changed;

    public ComposeTextLambda(String text, float padding, int changed) {
        this.text = text;
        this.padding = padding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object applier, Object token) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ExploreCardsKt.PaddedText(text, padding, (Composer) applier, flags);
        return Unit.INSTANCE;
    }
}
