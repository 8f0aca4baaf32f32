/*
 * Restart lambda that calls TaskDashboard.StatusBadge again with the captured id, label, image
 * vector, two long values, modifier and enabled flag, followed by the composer, the adjusted
 * changed flags and defaultFlags.
 */
package app.ui.devicemgmt;

public final class StatusBadgeLambda implements kotlin.jvm.functions.Function2 {
    public final int id;
    public final String label;
    public final androidx.compose.ui.graphics.vector.ImageVector style;
    /**
     * fontSize and color are both long, so swapping them still compiles; they must stay in this
     * order in the constructor and the call.
     */
    public final long fontSize;
    public final long color;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaultFlags;

    public StatusBadgeLambda(int id, String label, androidx.compose.ui.graphics.vector.ImageVector style, long fontSize, long color, androidx.compose.ui.Modifier modifier, boolean enabled, int changed, int defaultFlags) {
        this.id = id;
        this.label = label;
        this.style = style;
        this.fontSize = fontSize;
        this.color = color;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Unlike changed, defaultFlags is passed as captured, without OR-ing 1 and without
        // updateChangedFlags.
        TaskDashboard.StatusBadge(id, label, style, fontSize, color, modifier, enabled, composer2, updateChangedFlags, defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
