/*
 * Holds a runtime, a script function and its top-level scope so that a later one-argument call can
 * run the function as a dialog listener with the given arguments.
 */
package org.lormerex.lormerex.runtime.api.augment.dialogs;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.rhino.TopLevelScope;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.mozilla.javascript.BaseFunction;

public final class DialogArrayInvoker implements Function1 {
    public final ScriptRuntime runtime;
    public final BaseFunction function;
    public final TopLevelScope scope;

    public DialogArrayInvoker(ScriptRuntime runtime, BaseFunction function, TopLevelScope scope) {
        this.runtime = runtime;
        this.function = function;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Object[]. It is passed last, after scope, runtime and function,
        // matching invokeListener's parameter order.
        return Dialogs.Companion.invokeListener(this.scope, this.runtime, this.function, (Object[]) obj);
    }
}
