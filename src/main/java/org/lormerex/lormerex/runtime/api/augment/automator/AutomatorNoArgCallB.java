/*
 * Defers a call that needs both a runtime and an argument array until invoke is reached, then
 * forwards both to Auto or Global depending on the selector.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;

// Calls the function selected by classId with the captured runtime and arguments.
public final class AutomatorNoArgCallB implements Function0 {
    public final int classId;

    public final ScriptRuntime runtime;

    /**
     * Stored as the reference passed in, so edits made to that array before invoke are visible to
     * the target.
     */
    public final Object[] args;

    public AutomatorNoArgCallB(ScriptRuntime runtime, Object[] args, int classId) {
        this.classId = classId;
        this.runtime = runtime;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        // 0 selects Auto.applyArgs. Any other int, including negatives, selects
        // Global.runWithArgs.
        switch (this.classId) {
            case 0:
                return Auto.Companion.applyArgs(this.runtime, this.args);
            default:
                return Global.Companion.runWithArgs(this.runtime, this.args);
        }
    }
}
