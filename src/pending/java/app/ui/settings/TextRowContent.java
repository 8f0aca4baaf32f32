/*
 * Holds the arguments of one ComposeCardsKt.SectionHeader call so that it can be invoked again
 * later with a composer, forwarding the text, modifier and trailing lambda along with the saved
 * masks.
 */
package app.ui.settings;

import androidx.compose.ui.Modifier;

public final class TextRowContent implements kotlin.jvm.functions.Function2 {
    public final String $text;
    public final androidx.compose.runtime.internal.ComposableLambda $trailing;
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;

    /**
     * The modifier comes before the trailing lambda here, which is the same order in which
     * SectionHeader receives them.
     */
    public TextRowContent(String str, Modifier modifier, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i, int i2) {
        this.$text = str;
        this.$modifier = modifier;
        this.$trailing = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // getClass() above throws on a null or non-Integer second argument. $$changed gets bit 0
        // forced on, and $$default is passed unchanged.
        ComposeCardsKt.SectionHeader(this.$text, this.$modifier, this.$trailing, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
