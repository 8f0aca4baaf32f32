/*
 * Stores the arguments of one of two composable calls so that invoke can repeat that call later
 * with a Composer supplied by the caller. The constructor used fixes variant: the String
 * constructor selects ScriptDialogs.showTextInputDialog, and the LlmConfig constructor selects
 * LlmConfigScreen.showConfigScreen. Both cases share loosely typed slots, so each branch casts a
 * slot back to the type its constructor stored there. Both branches return Unit.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.llm.LlmConfig;
import app.onboarding.LlmConfigScreen;

public final class ActionBarContent implements Function2 {
    /**
     * Set only by the constructors, to 0 for the String constructor and 1 for the LlmConfig one.
     * invoke treats any value other than 0 as the LlmConfig case.
     */
    public final int variant;
    public final Object first;
    public final Function1 callback;
    public final Object second;
    public final Object third;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Object fourth;
    /**
     * Change flags captured at construction. invoke ORs in 1 before calling updateChangedFlags,
     * and the stored value itself never changes.
     */
    public final int $$changed;

    public ActionBarContent(String title, String message, Function1 actionLabel, String hint, String initialValue, Function0 onConfirm, Function0 confirmEnabled, int changed) {
        this.variant = 0;
        this.first = title;
        this.second = message;
        this.callback = actionLabel;
        this.third = hint;
        this.fourth = initialValue;
        this.primaryAction = onConfirm;
        this.secondaryAction = confirmEnabled;
        this.$$changed = changed;
    }

    /**
     * $onCancel lands in second and $onTest in third, and invoke reads both back as Function1. The
     * Modifier goes in fourth.
     */
    public ActionBarContent(LlmConfig $previousConfig, Function1 $onSave, Function1 $onCancel, Function1 $onTest, Function0 $content, Function0 $onChange, androidx.compose.ui.Modifier $modifier, int $$changed) {
        this.variant = 1;
        this.first = $previousConfig;
        this.callback = $onSave;
        this.second = $onCancel;
        this.third = $onTest;
        this.primaryAction = $content;
        this.secondaryAction = $onChange;
        this.fourth = $modifier;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                // The Int argument was only unboxed and then dropped, so the flags come from
                // $$changed with bit 0 set. For example, 4 becomes 5.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Arguments follow the String constructor's parameter order rather than field
                // order: first, second, callback, third, fourth, then the two Function0 slots.
                ScriptDialogs.showTextInputDialog((String) this.first, (String) this.second, this.callback, (String) this.third, (String) this.fourth, this.primaryAction, this.secondaryAction, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).getClass();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // These locals only reorder reads. The call passes first, callback, second, third,
                // primaryAction, secondaryAction and fourth in the LlmConfig constructor's
                // parameter order.
                Function0 nullaryFunction = this.secondaryAction;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.fourth;
                // The last 0 is the default mask: the captured modifier is passed, so no default applies.
                LlmConfigScreen.showConfigScreen((LlmConfig) this.first, this.callback, (Function1) this.second, (Function1) this.third, this.primaryAction, nullaryFunction, modifier, composer, flags, 0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
