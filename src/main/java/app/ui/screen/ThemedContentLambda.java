/*
 * Stores a Function0 and one changed-flag word so that AccountScreenKt.UpgradeBanner can be called
 * again with a Composer. invoke ignores its Integer argument, sets the low bit of the stored word,
 * normalizes it with updateChangedFlags, and passes content through unchanged.
 */
package app.ui.screen;

public final class ThemedContentLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 content;
    public final int changedFlags;

    public ThemedContentLambda(int i, kotlin.jvm.functions.Function0 nullaryFunction) {
        this.content = nullaryFunction;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int iNormalizeFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AccountScreenKt.UpgradeBanner(this.content, composer, iNormalizeFlags);
        return kotlin.Unit.INSTANCE;
    }
}
