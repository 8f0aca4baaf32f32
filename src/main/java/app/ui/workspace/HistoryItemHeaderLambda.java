/*
 * Replays HistoryScreenKt.HistoryItemHeader with a stored label, tag, modifier and content lambda
 * whenever it is invoked with a Composer.
 */
package app.ui.workspace;

public final class HistoryItemHeaderLambda implements kotlin.jvm.functions.Function2 {
    public final  String label;
    public final  String tag;
    public final  androidx.compose.ui.Modifier modifier;
    public final  kotlin.jvm.functions.Function2 content;
    public final  int flags;
    public final  int extraFlags;

    public HistoryItemHeaderLambda(String label, String tag, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function2 content, int flags, int extraFlags) {
        this.label = label;
        this.tag = tag;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // Two int arguments follow the composer. flags has its lowest bit set and goes through
        // updateChangedFlags, while extraFlags is passed on exactly as it was stored.
        HistoryScreenKt.HistoryItemHeader(this.label, this.tag, this.modifier, this.content, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
