package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import recompose.ChangedFlags;
import runtime.ComposerHandle;
import app.ui.screen.NewGroupDialogState;

/**
 * Replays one GroupEditDialog call with the captured arguments in constructor order. The new
 * composer is the only value taken from invoke.
 */
public final class ParamForwardLambdaCopy implements BinaryFunction {
    public final boolean showDialog;
    public final NewGroupDialogState dialogState;
    public final NullaryFunction onDismiss;
    public final Function1 onSave;
    public final Function1 onColorChange;
    public final NullaryFunction onReset;
    public final int changed;

    public ParamForwardLambdaCopy(boolean showDialog, NewGroupDialogState dialogState, NullaryFunction onDismiss, Function1 onSave, Function1 onColorChange, NullaryFunction onReset, int changed) {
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
        ComposerHandle composer = (ComposerHandle) o;
        // Bit 0 is set before forwarding, e.g. 32 becomes 33. The second invoke argument is
        // ignored.
        int flags = ChangedFlags.update(changed | 1);
        GroupEditDialogKt.GroupEditDialog(showDialog, dialogState, onDismiss, onSave, onColorChange, onReset, composer, flags);
        return UnitValue.INSTANCE;
    }
}
