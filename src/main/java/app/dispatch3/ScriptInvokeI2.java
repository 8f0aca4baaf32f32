/*
 * Function0 over a stored ScriptRuntime with seven outcomes: opcodes 0 to 5 each name one call,
 * and any other opcode reaches Ocr.Companion.e. ActionRunnableG hands an instance of this class,
 * as its extra argument, to ScriptRuntime.a.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeI2 implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeI2(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The value returned is whatever the selected call returns, passed through unchanged.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.L(target);
            case 1:
                return org.lormerex.lormerex.runtime.ScriptRuntime.N(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.device.Device.Companion.j(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.shell.Shell.Companion.d(target);
            case 4:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.y(target);
            case 5:
                return org.lormerex.lormerex.runtime.api.augment.floaty.Floaty.Companion.o(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.ocr.Ocr.Companion.e(target);
        }
    }
}
