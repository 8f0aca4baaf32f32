/*
 * Function0 that routes a stored ScriptRuntime to one of five calls by opcode and returns the
 * result. The calls are ScriptRuntime.E, Device, two Automator methods, and Global.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeN implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeN(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcodes outside 0 to 3 all return Global.Companion.W.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.E(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.device.Device.Companion.e(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.k(target);
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.automator.Automator.Companion.p(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.W(target);
        }
    }
}
