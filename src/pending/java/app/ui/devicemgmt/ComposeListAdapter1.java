package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Passes the fourteen captured values to DeviceFilterUi.FilterPanel. The three Sets and the three
 * Function1s share types, so a swap still compiles: keep this order.
 */
public final class ComposeListAdapter1 implements S7.o_2 {
    public final List items;
    public final List groups;
    public final List tags;
    public final Set selectedIds;
    public final Set expandedIds;
    public final Set disabledIds;
    public final Function1 onSelect;
    public final Function1 onExpand;
    public final Function1 onDismiss;
    public final S7.a_2 onConfirm;
    public final S7.a_2 onCancel;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    public final int defaultFlags;

    public ComposeListAdapter1(List items, List groups, List tags, Set selectedIds, Set expandedIds, Set disabledIds, Function1 onSelect, Function1 onExpand, Function1 onDismiss, S7.a_2 onConfirm, S7.a_2 onCancel, androidx.compose.ui.d_2 modifier, int changed, int defaultFlags) {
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
        W.k composer2 = (W.k) composer;
        ((Integer) changed).getClass();
        // The changed mask gets its lowest bit set before F, but defaultFlags goes through F as
        // is. With changed = 0 and defaultFlags = 0 the calls are F(1) and F(0).
        int updateChangedFlags = A0.w_2.F(this.changed | 1);
        int flags = A0.w_2.F(defaultFlags);
        S7.a_2 onCancel = this.onCancel;
        androidx.compose.ui.d_2 modifier = this.modifier;
        DeviceFilterUi.FilterPanel(items, groups, tags, selectedIds, expandedIds, disabledIds, onSelect, onExpand, onDismiss, onConfirm, onCancel, modifier, composer2, updateChangedFlags, flags);
        return D7.D_2.a;
    }
}
