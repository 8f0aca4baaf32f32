/*
 * Holds the arguments of one AboutScreen call so that the call can be run again later with a new
 * Composer.
 */
package app.ui.settings;

public final class AboutScreenLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $content;
    public final int $$changed;

    public AboutScreenLambda(int i, kotlin.jvm.functions.Function0 nullaryFunction) {
        this.$content = nullaryFunction;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Int argument is unboxed and then ignored. Bit 0 is always OR-ed into the stored mask
        // before updateChangedFlags, which marks each replay as forced.
        AboutKt.AboutScreen(this.$content, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
