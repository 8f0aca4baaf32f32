/*
 * Function0 that routes a stored ScriptRuntime to one of seven calls by opcode and returns that
 * call's result. The calls cover ScriptRuntime.y and the Automator, Console, Engines, Global and
 * Images companions.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeJ implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeJ(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcodes 1 and 2 both go to Automator, but to different methods. Values outside 0 to 5
        // all go to Images.Companion.p.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.y(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.A(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.x(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.console.Console.Companion.l(target);
            case 4:
                return org.lormerex.lormerex.runtime.api.augment.engines.Engines.Companion.k(target);
            case 5:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.g0(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.images.Images.Companion.p(target);
        }
    }
}
