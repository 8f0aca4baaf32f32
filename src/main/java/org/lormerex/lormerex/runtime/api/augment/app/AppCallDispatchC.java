/*
 * Pairs a script runtime with one of seven companion functions and exposes the pair as a
 * single-argument Kotlin function. The selector given to the constructor decides, on each invoke,
 * which method receives the stored runtime and the incoming value.
 */
package org.lormerex.lormerex.runtime.api.augment.app;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.lormerex.lormerex.runtime.api.augment.timers.Timers;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.web.Web;

// Forwards the argument, together with the captured runtime, to the function selected by classId.
public final class AppCallDispatchC implements Function1<Object, Object> {
    /**
     * Values 0 to 5 map to named cases. Any other int selects the Web branch.
     */
    public final int classId;

    public final ScriptRuntime runtime;

    public AppCallDispatchC(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object args) {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Cases 0 and the default pass the value through untouched, and cases 1 to 5 cast it to
        // Object[]. A wrong type there fails with ClassCastException, while null passes the cast.
        switch (this.classId) {
            case 0:
                return App.Companion.resolveValue(scriptRuntime, args);
            case 1:
                return Images.Companion.executeWithArgs(scriptRuntime, (Object[]) args);
            case 2:
                return Images.Companion.evaluateArgs(scriptRuntime, (Object[]) args);
            case 3:
                return Arrayx.Companion.handleArgs(scriptRuntime, (Object[]) args);
            case 4:
                return Timers.Companion.processArgs(scriptRuntime, (Object[]) args);
            case 5:
                return UI.Companion.handleArgs(scriptRuntime, (Object[]) args);
            // Example: classId 6 or -2 both call Web.handleValue.
            default:
                return Web.Companion.handleValue(scriptRuntime, args);
        }
    }
}
