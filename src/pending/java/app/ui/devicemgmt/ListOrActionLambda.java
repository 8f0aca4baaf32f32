package app.ui.devicemgmt;

import java.util.List;

import core.FunctionBase;
import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import recompose.ChangedFlags;
import runtime.ComposerHandle;
import app.ui.screen.AccountScreenKt;
import app.ui.screen.LoginState;

/**
 * Kind 0 expects a List, a String and a Function1 for ScriptSelector. Any other kind expects a
 * LoginState and two NullaryFunction values for AccountSection. A mismatch only shows up as
 * ClassCastException on invoke.
 */
public final class ListOrActionLambda implements BinaryFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final FunctionBase third;
    public final int changed;

    public ListOrActionLambda(Object first, Object second, FunctionBase third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        ComposerHandle composer = (ComposerHandle) o;
        switch (kind) {
            case 0:
                {
                    // Both branches set bit 0 on the captured flags, e.g. 4 becomes 5.
                    int flags = ChangedFlags.update(changed | 1);
                    DeviceMgmtScreenKt.ScriptSelector((List) first, (String) second, (Function1) third, composer, flags);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    int flags = ChangedFlags.update(changed | 1);
                    AccountScreenKt.AccountSection((LoginState) first, (NullaryFunction) second, (NullaryFunction) third, composer, flags);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
