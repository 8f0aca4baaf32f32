package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import app.functions.TernaryFunction;
import pages.WelcomeScreenKt;
import recompose.ChangedFlags;
import runtime.ComposerHandle;
import app.ui.screen.ConnectionStatus;
import app.ui.screen.DeviceBadge;
import screen.MediaDirectoryInfo;
import screen.MediaScreenKt;

/**
 * Kind 0 targets StatusBadge with a ConnectionStatus and a DeviceBadge. Kind 1 targets
 * WelcomeScreen with a NullaryFunction and a Modifier. Any other kind targets MediaResultCard with
 * a MediaDirectoryInfo and a TernaryFunction. first and second must match the kind.
 */
public final class MultiDispatchLambda implements BinaryFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * Here changed is the first constructor argument, placed before first and second.
     */
    public MultiDispatchLambda(int changed, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        ComposerHandle composer = (ComposerHandle) o;
        switch (kind) {
            case 0:
                {
                    int flags = ChangedFlags.update(changed | 1);
                    AppComponentsKt.StatusBadge((ConnectionStatus) first, (DeviceBadge) second, composer, flags);
                    return UnitValue.INSTANCE;
                }
            case 1:
                {
                    int flags = ChangedFlags.update(changed | 1);
                    WelcomeScreenKt.WelcomeScreen((NullaryFunction) first, (Modifier) second, composer, flags);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    int flags = ChangedFlags.update(changed | 1);
                    MediaScreenKt.MediaResultCard((MediaDirectoryInfo) first, (TernaryFunction) second, composer, flags);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
