/*
 * Function0 that routes a stored ScriptRuntime to one of five calls by opcode and returns the
 * result. The calls are ScriptRuntime.P and the Shell, Automator, Console and Engines companions.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeP implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeP(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any opcode outside 0 to 3 falls to Engines.Companion.f.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.P(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.shell.Shell.Companion.A(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.m(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.console.Console.Companion.k(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.engines.Engines.Companion.f(target);
        }
    }
}
