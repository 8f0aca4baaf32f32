/*
 * Function0 that returns the result of one of six calls on a stored ScriptRuntime. The opcode
 * picks among ScriptRuntime.k and the Shell, Automator, Engines and Global companions.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeK implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeK(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcodes 2 and 3 both reach Automator through different methods. Any value outside 0 to 4
        // returns Global.Companion.y.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.k(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.shell.Shell.Companion.E(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.c(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.G(target);
            case 4:
                return org.lormerex.lormerex.runtime.api.augment.engines.Engines.Companion.i(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.y(target);
        }
    }
}
