/*
 * Function0 that passes a stored ScriptRuntime to one of five calls by opcode and returns that
 * call's result. The calls are ScriptRuntime.u, Shell, Automator, and two different UI companion
 * methods.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeL2 implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeL2(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcode 3 and the default both target UI, so any opcode outside 0 to 3 returns
        // UI.Companion.E.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.u(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.shell.Shell.Companion.w(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.H(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.ui.UI.Companion.a0(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.ui.UI.Companion.E(target);
        }
    }
}
