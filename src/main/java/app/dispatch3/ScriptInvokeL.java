/*
 * Function0 that returns either ScriptRuntime.s or Global.Companion.w for its stored runtime,
 * depending on whether the opcode is 0.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeL implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeL(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcode 0 is the only explicit case; every other value, negatives included, picks the
        // Global call.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.s(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.w(target);
        }
    }
}
