/*
 * Stores the arguments of one SettingsNavHost call and runs that call again when given a Composer.
 * The captured arguments are two flags, a subtitle string, seven no-argument functions and a
 * change mask. Because most parameters share the Function0 type, their order must track
 * SettingsNavHost exactly, or the wrong callbacks would land in the wrong slots without any
 * compile error.
 */
package app.ui.settings;

public final class SettingsNavHostLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $action;
    public final boolean $checked;
    public final boolean $enabled;
    public final kotlin.jvm.functions.Function0 $leadingIcon;
    public final kotlin.jvm.functions.Function0 $leadingIconTint;
    public final String $subtitle;
    public final kotlin.jvm.functions.Function0 $titles;
    public final kotlin.jvm.functions.Function0 $trailing;
    public final kotlin.jvm.functions.Function0 $trailingContent;
    public final kotlin.jvm.functions.Function0 $title;
    /**
     * The change bits from the first call. Invoke ORs in bit 0 and runs the result through
     * updateChangedFlags before the replay.
     */
    public final int $$changed;

    /**
     * Constructor order matches SettingsNavHost's parameters, not the field declaration order. For
     * example, the fifth argument becomes $title and the tenth becomes $titles, so these two
     * similar names must not be swapped.
     */
    public SettingsNavHostLambda(boolean z, boolean z2, String str, kotlin.jvm.functions.Function0 nullaryFunction, kotlin.jvm.functions.Function0 nullaryFunction2, kotlin.jvm.functions.Function0 nullaryFunction3, kotlin.jvm.functions.Function0 nullaryFunction4, kotlin.jvm.functions.Function0 nullaryFunction5, kotlin.jvm.functions.Function0 nullaryFunction6, kotlin.jvm.functions.Function0 nullaryFunction7, int i) {
        this.$enabled = z;
        this.$checked = z2;
        this.$subtitle = str;
        this.$leadingIcon = nullaryFunction;
        this.$title = nullaryFunction2;
        this.$leadingIconTint = nullaryFunction3;
        this.$action = nullaryFunction4;
        this.$trailingContent = nullaryFunction5;
        this.$trailing = nullaryFunction6;
        this.$titles = nullaryFunction7;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The incoming Int is unboxed and discarded, and only the captured mask reaches
        // SettingsNavHost.
        SettingsNavHostKt.SettingsNavHost(this.$enabled, this.$checked, this.$subtitle, this.$leadingIcon, this.$title, this.$leadingIconTint, this.$action, this.$trailingContent, this.$trailing, this.$titles, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
