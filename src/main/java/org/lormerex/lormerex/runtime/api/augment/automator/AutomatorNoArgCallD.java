/*
 * Wraps a script runtime as a no-argument Kotlin function that, on invoke, fetches a value from
 * Automator or Engines according to the constructor's selector.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.engines.Engines;

// Calls the function selected by classId with the captured runtime.
public final class AutomatorNoArgCallD implements Function0 {
    public final int classId;

    public final ScriptRuntime runtime;

    public AutomatorNoArgCallD(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        final ScriptRuntime scriptRuntime = this.runtime;
        // 0 calls Automator.obtainValue. Any other int calls Engines.provideValue, so there is no
        // invalid selector.
        switch (this.classId) {
            case 0:
                return Automator.Companion.obtainValue(scriptRuntime);
            default:
                return Engines.Companion.provideValue(scriptRuntime);
        }
    }
}
