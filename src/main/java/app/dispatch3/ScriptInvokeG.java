/*
 * Function0 that, when invoked, returns the result of one of four calls on a stored ScriptRuntime,
 * selected by opcode. The calls span ScriptRuntime.t and the Console, Global and Jsox companions.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeG implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeG(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any opcode outside 0 to 2 falls through to Jsox.Companion.c.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.t(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.console.Console.Companion.z(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.O(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.jsox.Jsox.Companion.c(target);
        }
    }
}
