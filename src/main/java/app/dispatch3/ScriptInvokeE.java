/*
 * Function0 that, when invoked, returns the result of one of three calls on a stored
 * ScriptRuntime. The opcode chooses between a ScriptRuntime static, a Console companion call and a
 * Global companion call.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeE implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeE(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcodes 0 and 1 are explicit; every other value goes to Global.Companion.c.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.o(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.console.Console.Companion.y(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.c(target);
        }
    }
}
