/*
 * Zero-argument counterpart that captures a ScriptRuntime and, on each invoke, hands it to one of
 * five lazyRuntimeValue accessors picked by the selector. The same runtime instance is passed
 * whichever branch runs.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.engines.Engines;
import org.lormerex.lormerex.runtime.api.augment.global.Global;

public final class RuntimeNoArgFunction implements Function0<Object> {
    public final int selector;
    /**
     * Fixed at construction, and every call of invoke reuses it.
     */
    public final ScriptRuntime runtime;
    public RuntimeNoArgFunction(ScriptRuntime runtime, int selector) { this.selector = selector; this.runtime = runtime; }

    @Override
    public final Object invoke() {
        ScriptRuntime runtime1 = this.runtime;
        switch (selector) {
            case 0: { Device.Companion obj0 = null; return obj0.lazyRuntimeValue(runtime1); }
            case 1: return Auto.Companion.lazyRuntimeValue(runtime1);
            case 2: { Automator.Companion obj2 = null; return obj2.lazyRuntimeValue(runtime1); }
            case 3: { Engines.Companion obj3 = null; return obj3.lazyRuntimeValue(runtime1); }
            // Default branch, reached for any selector outside 0 to 3.
            default: return Global.Companion.lazyRuntimeValue(runtime1);
        }
    }
}
