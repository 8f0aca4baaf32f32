/*
 * Function0 that, when invoked, hands a stored ScriptRuntime to one of four calls picked by opcode
 * and returns the result. The calls are ScriptRuntime.C and the Device, Global and Images
 * companions.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeK2 implements Function0 {

    public final int opcode;
    public final ScriptRuntime target;

    public ScriptInvokeK2(ScriptRuntime target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Opcodes outside 0 to 2 all go to Images.Companion.G.
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.C(target);
            case 1:
                return org.lormerex.lormerex.runtime.api.augment.device.Device.Companion.k(target);
            case 2:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.f(target);
            default:
                return org.lormerex.lormerex.runtime.api.augment.images.Images.Companion.G(target);
        }
    }
}
