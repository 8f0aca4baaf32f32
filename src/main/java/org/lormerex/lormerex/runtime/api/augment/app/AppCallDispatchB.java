/*
 * Binds a script runtime to one of twelve companion functions and exposes the pair as a
 * single-argument Kotlin function. A caller chooses the target once through the constructor's
 * selector, and every later invoke routes the value through the switch. It reaches the chosen
 * method with the stored runtime placed first.
 */
package org.lormerex.lormerex.runtime.api.augment.app;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.barcode.Barcode;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs;
import org.lormerex.lormerex.runtime.api.augment.floaty.Floaty;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.timers.Timers;

// Forwards the argument, together with the captured runtime, to the function selected by classId.
public final class AppCallDispatchB implements Function1<Object, Object> {
    /**
     * Selector fixed at construction. Values 0 to 10 map to named cases, and any other int,
     * negative or larger, reaches the Timers branch.
     */
    public final int classId;

    /**
     * Passed as the first argument to every target.
     */
    public final ScriptRuntime runtime;

    public AppCallDispatchB(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object value) {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Only cases 0, 7 and 10 forward the raw value. The rest cast it to Object[], so a
        // non-array throws ClassCastException here, while a null slips through to the target.
        switch (this.classId) {
            case 0:
                return App.Companion.convertValue(scriptRuntime, value);
            case 1:
                return Barcode.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 2:
                return Console.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 3:
                return Dialogs.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 4:
                return Floaty.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 5:
                return Global.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 6:
                return Http.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 7:
                // Three of the branches, 7 to 9, land on different Images companion methods, so
                // the selector, not the receiving class, tells them apart.
                return Images.Companion.handleValue(scriptRuntime, value);
            case 8:
                return Images.Companion.processArgs(scriptRuntime, (Object[]) value);
            case 9:
                return Images.Companion.runWithArgs(scriptRuntime, (Object[]) value);
            case 10:
                return Tasks.Companion.handleValue(scriptRuntime, value);
            // Example: classId 12 selects Timers.handleArgs rather than throwing.
            default:
                return Timers.Companion.handleArgs(scriptRuntime, (Object[]) value);
        }
    }
}
