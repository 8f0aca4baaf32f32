/*
 * Function0 that returns ScriptRuntime.r for opcode 0, and Automator.Companion.C for any other
 * opcode, applied to its stored runtime.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeM implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeM(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Since only 0 is matched, a mistyped opcode silently selects the Automator call.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.r(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.C(target);
        }
    }
}
