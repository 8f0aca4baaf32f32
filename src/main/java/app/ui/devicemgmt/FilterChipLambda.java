/*
 * Restart lambda that redraws TaskDashboard.FilterChip with the captured checked, enabled, title
 * and onClick values and the composer it is handed.
 */
package app.ui.devicemgmt;

public final class FilterChipLambda implements kotlin.jvm.functions.Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final String title;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;

    /**
     * The constructor takes changed, onClick and title before the two booleans, while the call
     * uses checked, enabled, title and onClick, so callers must follow the constructor order.
     */
    public FilterChipLambda(int changed, kotlin.jvm.functions.Function0 onClick, String title, boolean checked, boolean enabled) {
        this.checked = checked;
        this.enabled = enabled;
        this.title = title;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TaskDashboard.FilterChip(checked, enabled, title, onClick, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
