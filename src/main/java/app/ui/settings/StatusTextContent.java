/*
 * Replays a StatusText call with the captured text, accent flag and change mask.
 */
package app.ui.settings;

public final class StatusTextContent implements kotlin.jvm.functions.Function2 {
    public final boolean $accent;
    public final int $$changed;
    public final String $text;

    /**
     * The mask is the first constructor parameter, followed by text and accent. This differs from
     * the order in which StatusText takes them.
     */
    public StatusTextContent(int i, String str, boolean z) {
        this.$text = str;
        this.$accent = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        ComposeCardsKt.StatusText(this.$text, this.$accent, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
