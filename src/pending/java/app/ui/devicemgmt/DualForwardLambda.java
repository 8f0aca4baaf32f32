package app.ui.devicemgmt;

import core.FunctionBase;
import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import recompose.ChangedFlags;
import runtime.ComposerHandle;
import app.ui.screen.AccountScreenKt;

/**
 * Kind 0 forwards two Strings and two Function1 callbacks to InputFields. Any other kind forwards
 * all four values as NullaryFunction to ActionButtons. The values must match the kind, or the
 * casts fail on invoke.
 */
public final class DualForwardLambda implements BinaryFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final FunctionBase third;
    public final FunctionBase fourth;
    public final int changed;

    public DualForwardLambda(Object first, Object second, FunctionBase third, FunctionBase fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    ComposerHandle composer = (ComposerHandle) o;
                    // Both branches set bit 0 on the captured flags, e.g. 0 becomes 1.
                    int flags = ChangedFlags.update(changed | 1);
                    DeviceMgmtScreenKt.InputFields((String) first, (String) second, (Function1) third, (Function1) fourth, composer, flags);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    ComposerHandle composer = (ComposerHandle) o;
                    int flags = ChangedFlags.update(changed | 1);
                    AccountScreenKt.ActionButtons((NullaryFunction) first, (NullaryFunction) second, (NullaryFunction) third, (NullaryFunction) fourth, composer, flags);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
