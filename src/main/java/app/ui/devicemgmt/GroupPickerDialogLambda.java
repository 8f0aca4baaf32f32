/*
 * Restart lambda for the group picker dialog: invoke casts the first argument to a Composer and
 * calls the dialog with the captured visibility, count, group list and three callbacks.
 */
package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured values to DialogsKt.GroupPickerDialog. Here onSelect comes before onDismiss.
 * onSelect and onNewGroup are both Function1, so a swap still compiles.
 */
public final class GroupPickerDialogLambda implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final int count;
    public final List groups;
    public final Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final Function1 onNewGroup;
    public final int changed;

    /**
     * Constructor order matches the call order in invoke, so each argument lands in the same slot
     * it is passed to.
     */
    public GroupPickerDialogLambda(boolean visible, int count, List groups, Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, Function1 onNewGroup, int changed) {
        this.visible = visible;
        this.count = count;
        this.groups = groups;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onNewGroup = onNewGroup;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // Flags come from the captured changed with its lowest bit set: a captured 8 goes through
        // updateChangedFlags as 9.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogsKt.GroupPickerDialog(visible, count, groups, onSelect, onDismiss, onNewGroup, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
