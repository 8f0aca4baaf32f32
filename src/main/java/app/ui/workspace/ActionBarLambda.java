/*
 * Holds the seven arguments of one DeviceWidgetsKt.SelectionBar call and, when invoked with a
 * Composer, calls SelectionBar again with exactly those values. Nothing is recomputed between
 * calls, so each invocation shows the same bar, kind and actions.
 */
package app.ui.workspace;

public final class ActionBarLambda implements kotlin.jvm.functions.Function2 {
    public final  int kind;
    public final  boolean enabled;
    public final  kotlin.jvm.functions.Function0 firstAction;
    public final  kotlin.jvm.functions.Function0 secondAction;
    public final  kotlin.jvm.functions.Function0 thirdAction;
    public final  androidx.compose.ui.Modifier modifier;
    public final  int flags;

    public ActionBarLambda(int kind, boolean enabled, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, androidx.compose.ui.Modifier modifier, int flags) {
        this.kind = kind;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast to Integer and otherwise ignored, and a
        // non-Integer throws ClassCastException. The stored flags go in instead, with the lowest
        // bit set and passed through updateChangedFlags.
        DeviceWidgetsKt.SelectionBar(this.kind, this.enabled, this.firstAction, this.secondAction, this.thirdAction, this.modifier, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
