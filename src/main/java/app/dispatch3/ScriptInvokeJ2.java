/*
 * Function0 that, when invoked, passes a stored ScriptRuntime to ScriptRuntime.f,
 * Device.Companion.n or Global.Companion.e0, chosen by opcode, and returns the result.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeJ2 implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeJ2(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any opcode other than 0 and 1 selects Global.Companion.e0.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.f(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.device.Device.Companion.n(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.e0(target);
        }
    }
}
