/*
 * Adapts twelve module entry points to a Kotlin Function1 that carries a ScriptRuntime captured at
 * construction. On invoke, the selector picks the entry point, and the runtime plus the single
 * argument are forwarded to it. Some entry points take the argument as one value. Others expect an
 * Object array and cast p0 to it. Callers must pass the shape that matches the selector.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.lormerex.lormerex.runtime.api.augment.ocr.OcrPaddle;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class RuntimeFunction implements Function1<Object, Object> {
    public final int selector;
    /**
     * Shared by every branch and read into a local once per invoke before dispatch.
     */
    public final ScriptRuntime runtime;
    public RuntimeFunction(ScriptRuntime runtime, int selector) { this.selector = selector; this.runtime = runtime; }

    @Override
    public final Object invoke(Object p0) {
        ScriptRuntime runtime1 = this.runtime;
        switch (selector) {
            case 0: { Device.Companion obj0 = null; return obj0.invokeWithArgs(runtime1, (Object[]) p0); }
            // Single-value form: p0 is passed through with no cast.
            case 1: return App.Companion.invokeWithArg(runtime1, p0);
            case 2: { Automator.Companion obj2 = null; return obj2.invokeWithArgs(runtime1, (Object[]) p0); }
            case 3: { Console.Companion obj3 = null; return obj3.invokeWithArg(runtime1, p0); }
            // Array form: p0 must be an Object[] or the cast throws ClassCastException. A null p0
            // passes the cast as null.
            case 4: return Global.Companion.invokeWithArgs(runtime1, (Object[]) p0);
            case 5: return Http.Companion.invokeWithArgs(runtime1, (Object[]) p0);
            case 6: { Images.Companion obj6 = null; return obj6.invokeWithArg(runtime1, p0); }
            case 7: { Images.Companion obj7 = null; return obj7.invokeWithArgs(runtime1, (Object[]) p0); }
            case 8: return Arrayx.Companion.invokeWithArgs(runtime1, (Object[]) p0);
            case 9: return OcrPaddle.Companion.invokeWithArgs(runtime1, (Object[]) p0);
            case 10: { Tasks.Companion obj10 = null; return obj10.invokeWithArg(runtime1, p0); }
            // Selectors above 10 or below 0 all reach this array-form branch.
            default: return UI.Companion.invokeWithArgs(runtime1, (Object[]) p0);
        }
    }
}
