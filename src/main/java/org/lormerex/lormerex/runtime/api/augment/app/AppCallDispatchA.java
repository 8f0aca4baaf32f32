/*
 * Wraps twelve runtime-bound script functions behind one single-argument Kotlin function type. The
 * constructor fixes the runtime and a selector, and each invoke call sends the incoming value
 * through the switch to one static companion method, with the stored runtime as its first
 * argument.
 */
package org.lormerex.lormerex.runtime.api.augment.app;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.barcode.Barcode;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.timers.Timers;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.zip.Zip;

// Forwards the argument, together with the captured runtime, to the function selected by classId.
public final class AppCallDispatchA implements Function1<Object, Object> {
    /**
     * Selector fixed at construction. Values 0 to 10 pick a named case, and every other int,
     * including negatives, falls to the Zip branch.
     */
    public final int classId;

    /**
     * Captured once and handed unchanged to whichever target runs.
     */
    public final ScriptRuntime runtime;

    public AppCallDispatchA(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object args) {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Cases 0 and 4 pass the value through as is. Every other branch casts it to Object[], so
        // a non-array value there throws ClassCastException before the target is reached, while
        // null passes the cast.
        switch (this.classId) {
            case 0:
                return App.Companion.applyValue(scriptRuntime, args);
            case 1:
                return Automator.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 2:
                return Barcode.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 3:
                return Console.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 4:
                return Images.Companion.applyValue(scriptRuntime, args);
            case 5:
                return Images.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 6:
                return Images.Companion.handleArgs(scriptRuntime, (Object[]) args);
            case 7:
                return Arrayx.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 8:
                return Tasks.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 9:
                return Timers.Companion.applyArgs(scriptRuntime, (Object[]) args);
            case 10:
                return UI.Companion.applyArgs(scriptRuntime, (Object[]) args);
            // Example: classId 11, 40 or -1 all arrive here and call Zip.
            default:
                return Zip.Companion.applyArgs(scriptRuntime, (Object[]) args);
        }
    }
}
