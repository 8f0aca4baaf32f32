/*
 * Wraps a script runtime as a no-argument Kotlin function, producing a value from Automator or
 * Console when invoked, chosen by the constructor's selector.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.console.Console;

// Calls the function selected by classId with the captured runtime.
public final class AutomatorNoArgCallC implements Function0 {
    public final int classId;

    public final ScriptRuntime runtime;

    public AutomatorNoArgCallC(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        final ScriptRuntime scriptRuntime = this.runtime;
        // 0 calls Automator.createValue. Every other selector value calls Console.provideValue, so
        // 1 and -5 behave the same.
        switch (this.classId) {
            case 0:
                return Automator.Companion.createValue(scriptRuntime);
            default:
                return Console.Companion.provideValue(scriptRuntime);
        }
    }
}
