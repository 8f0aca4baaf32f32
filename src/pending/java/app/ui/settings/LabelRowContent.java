/*
 * Replays an ActionCard call with the captured label, value, button text, click action, modifier
 * and change mask.
 */
package app.ui.settings;

import androidx.compose.ui.Modifier;

public final class LabelRowContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $action;
    public final String $button;
    public final Modifier $modifier;
    public final int $$changed;
    public final String $label;
    public final String $value;

    /**
     * The first three parameters are Strings, so swapping label, value or button at a call site
     * still compiles. Their order must match ActionCard's.
     */
    public LabelRowContent(String str, String str2, String str3, kotlin.jvm.functions.Function0 nullaryFunction, Modifier modifier, int i) {
        this.$label = str;
        this.$value = str2;
        this.$button = str3;
        this.$action = nullaryFunction;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        String str = this.$label;
        String str2 = this.$value;
        kotlin.jvm.functions.Function0 nullaryFunction = this.$action;
        Modifier modifier = this.$modifier;
        // The locals just copy fields. Bit 0 is OR-ed into the mask before updateChangedFlags.
        ComposeCardsKt.ActionCard(str, str2, this.$button, nullaryFunction, modifier, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
