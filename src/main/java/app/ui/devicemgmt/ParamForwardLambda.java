/*
 * Holds the seven arguments of a GroupEditDialog call so the call can be replayed with a new
 * Composer. invoke passes the captured visibility, dialog state and four callbacks in their
 * declared order. The adjusted flags value comes from changed with its lowest bit set. The second
 * invoke argument is not used.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.NewGroupDialogState;

public final class ParamForwardLambda implements Function2 {
    public final boolean visible;
    public final NewGroupDialogState state;
    public final Function0 onDismiss;
    public final Function1 onNameChange;
    public final Function1 onColorPick;
    public final Function0 onConfirm;
    public final int changed;

    /**
     * Parameter order matches the GroupEditDialog call order, so no values are reordered between
     * capture and replay.
     */
    public ParamForwardLambda(boolean visible, NewGroupDialogState state, Function0 onDismiss, Function1 onNameChange, Function1 onColorPick, Function0 onConfirm, int changed) {
        this.visible = visible;
        this.state = state;
        this.onDismiss = onDismiss;
        this.onNameChange = onNameChange;
        this.onColorPick = onColorPick;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // For example, changed 0 becomes 1 before updateChangedFlags runs.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        GroupEditDialogKt.GroupEditDialog(visible, state, onDismiss, onNameChange, onColorPick, onConfirm, composer, flags);
        return Unit.INSTANCE;
    }
}
