/*
 * Binds a script runtime and one captured argument into a one-parameter function whose kind code
 * picks the callee. Kind 0 treats the call's parameter as an argument array for
 * Global.Companion.q, and other kinds treat it as a ScriptExecuteActivity for UI.Companion.B.
 */
package org.lormerex.lormerex.runtime.api.augment.global;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.execution.ScriptExecuteActivity;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class GlobalInvokeFunction implements Function1 {

    public final int kind;

    public final Object argument;

    public final ScriptRuntime runtime;

    public GlobalInvokeFunction(ScriptRuntime runtime, Object argument, int kind) {
        this.kind = kind;
        this.runtime = runtime;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg1) {
        switch (kind) {
            case 0:
                // A parameter that is not an Object[] throws ClassCastException here, while null
                // passes the cast unchanged.
                Object[] args = (Object[]) arg1;
                return Global.Companion.q(runtime, argument, args);
            default:
                return UI.Companion.B(runtime, argument, (ScriptExecuteActivity) arg1);
        }
    }
}
