package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.NewGroupDialogState;

/**
 * Replays one GroupEditDialog call with the captured arguments in constructor order. The new
 * composer is the only value taken from invoke.
 */
public final class ParamForwardLambdaCopy implements Function2 {
    public final boolean showDialog;
    public final NewGroupDialogState dialogState;
    public final Function0 onDismiss;
    public final Function1 onSave;
    public final Function1 onColorChange;
    public final Function0 onReset;
    public final int changed;

    public ParamForwardLambdaCopy(boolean showDialog, NewGroupDialogState dialogState, Function0 onDismiss, Function1 onSave, Function1 onColorChange, Function0 onReset, int changed) {
        this.showDialog = showDialog;
        this.dialogState = dialogState;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.onColorChange = onColorChange;
        this.onReset = onReset;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is set before forwarding, e.g. 32 becomes 33. The second invoke argument is
        // ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        GroupEditDialogKt.GroupEditDialog(showDialog, dialogState, onDismiss, onSave, onColorChange, onReset, composer, flags);
        return Unit.INSTANCE;
    }
}
