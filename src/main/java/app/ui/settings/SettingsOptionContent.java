/*
 * Composable content wrapper that keeps one settings row's icon, label, selection, divider and
 * click arguments. When invoked with a composer, it draws that row through
 * SettingsScreensKt.SettingItem. The fields are set once at construction, so every redraw of this
 * wrapper shows the same row.
 */
package app.ui.settings;

public final class SettingsOptionContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final String label;
    public final boolean selected;
    public final boolean showDivider;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Changed-flags from the caller, kept only so invoke can pass them on.
     */
    public final int flags;

    public SettingsOptionContent(androidx.compose.ui.graphics.vector.ImageVector icon, String label, boolean selected, boolean showDivider, kotlin.jvm.functions.Function0 onClick, int flags) {
        this.icon = icon;
        this.label = label;
        this.selected = selected;
        this.showDivider = showDivider;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object other) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        androidx.compose.runtime.Composer selectedComposer = (androidx.compose.runtime.Composer) composer;
        ((Number) other).intValue();
        // Bit 0 is forced on before updateChangedFlags, so a flags of 0 arrives as 1. The second invoke
        // argument is unboxed but never used.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        SettingsScreensKt.SettingItem(icon, label, selected, showDivider, onClick, selectedComposer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
