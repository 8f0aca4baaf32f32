/*
 * Replays a LabeledButton call with both of its masks. The captured arguments are the icon, tint,
 * title, subtitle, an optional trailing composable, the enabled flag and the click action.
 */
package app.ui.settings;

public final class InfoRowContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 $action;
    public final boolean $enabled;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    /**
     * A packed color value; the rows in this package fill this slot from ColorScheme fields.
     */
    public final long $iconTint;
    public final kotlin.jvm.functions.Function0 $navigationIcon;
    public final String $subtitle;
    public final String $title;
    public final int $$changed;
    /**
     * Unlike the change mask, the default mask is passed through unchanged, without bit 0 and
     * without updateChangedFlags.
     */
    public final int $$default;

    /**
     * $action is the two-argument composable trailing slot. SettingsScreenContent and
     * AppearanceSectionContent pass null there, except for the permission row, which passes a
     * rememberComposableLambda.
     */
    public InfoRowContent(androidx.compose.ui.graphics.vector.ImageVector imageVector, long j, String str, String str2, kotlin.jvm.functions.Function2 binaryFunction, boolean z, kotlin.jvm.functions.Function0 nullaryFunction, int i, int i2) {
        this.$icon = imageVector;
        this.$iconTint = j;
        this.$title = str;
        this.$subtitle = str2;
        this.$action = binaryFunction;
        this.$enabled = z;
        this.$navigationIcon = nullaryFunction;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        ComposeCardsKt.LabeledButton(this.$icon, this.$iconTint, this.$title, this.$subtitle, this.$action, this.$enabled, this.$navigationIcon, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
