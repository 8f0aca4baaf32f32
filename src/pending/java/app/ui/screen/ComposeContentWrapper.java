package app.ui.screen;

public final class ComposeContentWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;

    public ComposeContentWrapper(int changed, kotlin.jvm.functions.Function0 onClick) {
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Bit 0 is always set on changed before updateChangedFlags receives it. The stored field itself is
        // not altered.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeDefaults.ActionRow(onClick, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
