package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import app.ui.screen.TaskBoardStats;
import kotlin.jvm.functions.Function1;

/**
 * Passes the fifteen captured values to TaskDashboard.TaskBoard. The two booleans, the four
 * Function1s and the three S7.a_2 values share types, so a swap still compiles: keep this order.
 */
public final class ComposeListAdapter3 implements S7.o_2 {
    public final List items;
    public final TaskBoardStats owner;
    public final boolean enabled;
    public final boolean visible;
    public final Set selectedIds;
    public final S7.a_2 onSelect;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final Function1 onShare;
    public final S7.a_2 onConfirm;
    public final S7.a_2 onCancel;
    public final Function1 onOpen;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    public final int defaultFlags;

    public ComposeListAdapter3(List items, TaskBoardStats owner, boolean enabled, boolean visible, Set selectedIds, S7.a_2 onSelect, Function1 onEdit, Function1 onDelete, Function1 onShare, S7.a_2 onConfirm, S7.a_2 onCancel, Function1 onOpen, androidx.compose.ui.d_2 modifier, int changed, int defaultFlags) {
        this.items = items;
        this.owner = owner;
        this.enabled = enabled;
        this.visible = visible;
        this.selectedIds = selectedIds;
        this.onSelect = onSelect;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onOpen = onOpen;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        W.k composer2 = (W.k) composer;
        ((Integer) changed).getClass();
        // The changed mask gets its lowest bit set before F, but defaultFlags goes through F as
        // is. With changed = 6, the first call is F(7).
        int updateChangedFlags = A0.w_2.F(this.changed | 1);
        int flags = A0.w_2.F(defaultFlags);
        Function1 onOpen = this.onOpen;
        androidx.compose.ui.d_2 modifier = this.modifier;
        TaskDashboard.TaskBoard(items, owner, enabled, visible, selectedIds, onSelect, onEdit, onDelete, onShare, onConfirm, onCancel, onOpen, modifier, composer2, updateChangedFlags, flags);
        return D7.D_2.a;
    }
}
