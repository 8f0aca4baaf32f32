/*
 * Restart lambda for the filter panel: invoke casts its first argument to a Composer and calls
 * DeviceFilterUi.FilterPanel with the item, group and tag lists, three id sets, five callbacks and
 * modifier captured at construction, then the composer and two adjusted flag words.
 */
package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ComposeListAdapter1 implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final List groups;
    public final List tags;
    /**
     * selectedIds, expandedIds and disabledIds share the type Set, and the three lists share the
     * type List, so swapped arguments still compile; keep the constructor order.
     */
    public final Set selectedIds;
    public final Set expandedIds;
    public final Set disabledIds;
    /**
     * onSelect, onExpand and onDismiss are all Function1, and onConfirm and onCancel are both
     * Function0, so their order must also match the call in invoke.
     */
    public final Function1 onSelect;
    public final Function1 onExpand;
    public final Function1 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaultFlags;

    public ComposeListAdapter1(List items, List groups, List tags, Set selectedIds, Set expandedIds, Set disabledIds, Function1 onSelect, Function1 onExpand, Function1 onDismiss, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, androidx.compose.ui.Modifier modifier, int changed, int defaultFlags) {
        this.items = items;
        this.groups = groups;
        this.tags = tags;
        this.selectedIds = selectedIds;
        this.expandedIds = expandedIds;
        this.disabledIds = disabledIds;
        this.onSelect = onSelect;
        this.onExpand = onExpand;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        // changed gets its lowest bit set before updateChangedFlags, while defaultFlags goes
        // through as is; a captured 0 for both is sent as updateChangedFlags(1) and
        // updateChangedFlags(0).
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        kotlin.jvm.functions.Function0 onCancel = this.onCancel;
        androidx.compose.ui.Modifier modifier = this.modifier;
        DeviceFilterUi.FilterPanel(items, groups, tags, selectedIds, expandedIds, disabledIds, onSelect, onExpand, onDismiss, onConfirm, onCancel, modifier, composer2, updateChangedFlags, flags);
        return kotlin.Unit.INSTANCE;
    }
}
