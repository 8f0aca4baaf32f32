/*
 * Defers one of three Composable calls, picked by mode, using two untyped captured values and a
 * stored flags mask. Each branch casts first and second to the types its target needs, so the pair
 * given at construction must match the mode or invoke throws ClassCastException. The incoming
 * changed argument is unboxed, which throws if it is null, and is otherwise ignored. Every branch
 * instead passes flags with bit 0 set through updateChangedFlags.
 */
package app.ui;

import agent.tools.AgentCoreFactory2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import dialogs.MessageDialogKt;
import screens.ConfirmDialogsKt;

/**
 * 派发 Lambda
 */
public final class DispatchLambda implements Function2 {
    /**
     * Mode 0 shows work progress from an AgentCoreFactory2 and a modifier. Mode 1 shows
     * MessageDialog from a String and a Function0. Any other value shows ConfirmDialog from
     * two NullaryFunctions.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * flags comes first and mode last, the reverse of the field order.
     */
    public DispatchLambda(int flags, Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (mode) {
            case 0:
                {
                    changedValue.getClass();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    WorkProgressKt.showWorkProgress((AgentCoreFactory2) first, (androidx.compose.ui.Modifier) second,
                            composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    changedValue.intValue();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    MessageDialogKt.MessageDialog((String) first, (Function0) second, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    changedValue.intValue();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    // first becomes ConfirmDialog's first Function0 and second its second, so
                    // swapping them at construction swaps their roles.
                    ConfirmDialogsKt.ConfirmDialog((Function0) first, (Function0) second, composer,
                            changed);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
