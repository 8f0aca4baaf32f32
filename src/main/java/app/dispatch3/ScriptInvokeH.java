/*
 * Function0 that, when invoked, passes a stored ScriptRuntime to ScriptRuntime.d,
 * Automator.Companion.w or Floaty.Companion.i, as the opcode selects, and returns the result.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeH implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeH(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Every opcode other than 0 and 1 reaches the Floaty call.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.d(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.w(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.floaty.Floaty.Companion.i(target);
        }
    }
}
