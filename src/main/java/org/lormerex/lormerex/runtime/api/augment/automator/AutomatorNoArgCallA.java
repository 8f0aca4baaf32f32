/*
 * Wraps a script runtime as a no-argument Kotlin function whose call yields a value from Auto,
 * Automator or Floaty, the source fixed by the constructor's selector.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.floaty.Floaty;

// Calls the function selected by classId with the captured runtime.
public final class AutomatorNoArgCallA implements Function0 {
    public final int classId;

    public final ScriptRuntime runtime;

    public AutomatorNoArgCallA(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Selector 0 picks Auto, 1 Automator, and every other int, including negatives, Floaty.
        // Each branch calls a method named provideValue but on a different companion.
        switch (this.classId) {
            case 0:
                return Auto.Companion.provideValue(scriptRuntime);
            case 1:
                return Automator.Companion.provideValue(scriptRuntime);
            default:
                return Floaty.Companion.provideValue(scriptRuntime);
        }
    }
}
