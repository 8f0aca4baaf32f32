/*
 * Captures one SetupScreen call and repeats it when invoked with a Composer. The captured
 * arguments are four flags, five no-argument functions and a change mask.
 */
package app.ui.settings;

public final class SetupScreenLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $accent;
    public final int $$changed;
    public final boolean $enabled;
    public final boolean $checked;
    public final kotlin.jvm.functions.Function0 $icon;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final kotlin.jvm.functions.Function0 $onSecondaryClick;
    public final boolean $showDivider;
    public final kotlin.jvm.functions.Function0 $subtitle;
    public final kotlin.jvm.functions.Function0 $titles;

    /**
     * Arguments are stored in SetupScreen's parameter order: z to z4 become $enabled, $accent,
     * $showDivider and $checked. These positional Booleans compile in any order, so they must
     * follow SetupScreen's signature.
     */
    public SetupScreenLambda(boolean z, boolean z2, boolean z3, boolean z4, kotlin.jvm.functions.Function0 nullaryFunction, kotlin.jvm.functions.Function0 nullaryFunction2, kotlin.jvm.functions.Function0 nullaryFunction3, kotlin.jvm.functions.Function0 nullaryFunction4, kotlin.jvm.functions.Function0 nullaryFunction5, int i) {
        this.$enabled = z;
        this.$accent = z2;
        this.$showDivider = z3;
        this.$checked = z4;
        this.$icon = nullaryFunction;
        this.$titles = nullaryFunction2;
        this.$subtitle = nullaryFunction3;
        this.$onClick = nullaryFunction4;
        this.$onSecondaryClick = nullaryFunction5;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Each replay ORs bit 0 into the stored mask before updateChangedFlags. The Int passed to
        // invoke plays no part.
        SetupScreenKt.SetupScreen(this.$enabled, this.$accent, this.$showDivider, this.$checked, this.$icon, this.$titles, this.$subtitle, this.$onClick, this.$onSecondaryClick, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
