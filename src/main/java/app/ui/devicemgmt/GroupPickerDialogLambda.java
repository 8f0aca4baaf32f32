package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured values to DialogsKt.GroupPickerDialog. Here onSelect comes before onClick.
 * onSelect and onDismiss are both Function1, so a swap still compiles.
 */
public final class GroupPickerDialogLambda implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final int id;
    public final List items;
    public final Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Function1 onDismiss;
    public final int changed;

    public GroupPickerDialogLambda(boolean enabled, int id, List items, Function1 onSelect, kotlin.jvm.functions.Function0 onClick, Function1 onDismiss, int changed) {
        this.enabled = enabled;
        this.id = id;
        this.items = items;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed is discarded after the cast. The captured mask goes on with its
        // lowest bit set.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogsKt.GroupPickerDialog(enabled, id, items, onSelect, onClick, onDismiss, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
