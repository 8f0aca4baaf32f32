/*
 * Function0 that, when invoked, passes its stored ScriptRuntime to one of five calls and returns
 * that call's result. The opcode chooses between ScriptRuntime.h and the Notice, Shell, Auto and
 * Automator companions.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeF implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeF(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Only 0 to 3 are matched, so any other opcode, including negatives, returns
        // Automator.Companion.s.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.h(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.notice.Notice.Companion.d(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.shell.Shell.Companion.f(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.automator.Auto.Companion.p(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.s(target);
        }
    }
}
