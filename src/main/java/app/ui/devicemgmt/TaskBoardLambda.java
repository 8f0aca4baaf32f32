package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import app.ui.screen.TaskBoardStats;
import kotlin.jvm.functions.Function1;

/**
 * Passes the fifteen captured values to TaskDashboard.TaskBoard. The two booleans, the four
 * Function1s and the three Function0 values share types, so a swap still compiles: keep this order.
 */
public final class TaskBoardLambda implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final TaskBoardStats owner;
    public final boolean enabled;
    public final boolean visible;
    public final Set selectedIds;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final Function1 onShare;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final Function1 onOpen;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaultFlags;

    public TaskBoardLambda(List items, TaskBoardStats owner, boolean enabled, boolean visible, Set selectedIds, kotlin.jvm.functions.Function0 onSelect, Function1 onEdit, Function1 onDelete, Function1 onShare, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, Function1 onOpen, androidx.compose.ui.Modifier modifier, int changed, int defaultFlags) {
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
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        // The changed mask gets its lowest bit set before F, but defaultFlags goes through F as
        // is. With changed = 6, the first call is F(7).
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        TaskDashboard.TaskBoard(items, owner, enabled, visible, selectedIds, onSelect, onEdit, onDelete, onShare, onConfirm, onCancel, onOpen, modifier, composer2, updateChangedFlags, flags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
