/*
 * Binds a script runtime to one of eight companion functions and exposes them as a single-argument
 * Kotlin function. The selector chosen at construction fixes which method each invoke reaches, and
 * the stored runtime always goes first.
 */
package org.lormerex.lormerex.runtime.api.augment.app;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;

// Forwards the argument, together with the captured runtime, to the function selected by classId.
public final class AppCallDispatchF implements Function1<Object, Object> {
    /**
     * Values 0 to 6 pick named cases. Any other int selects Images.buildFromArgs.
     */
    public final int classId;

    public final ScriptRuntime runtime;

    public AppCallDispatchF(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object value) {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Cases 2 and 3 forward the raw value. All other branches cast to Object[], throwing
        // ClassCastException for a non-array, while null passes.
        switch (this.classId) {
            case 0:
                return App.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 1:
                return Automator.Companion.processArgs(scriptRuntime, (Object[]) value);
            case 2:
                return Console.Companion.handleValue(scriptRuntime, value);
            case 3:
                return Global.Companion.handleValue(scriptRuntime, value);
            case 4:
                return Http.Companion.processArgs(scriptRuntime, (Object[]) value);
            case 5:
                // Three branches, 5, 6 and the default, all target Images and differ only in the
                // method called.
                return Images.Companion.convertArgs(scriptRuntime, (Object[]) value);
            case 6:
                return Images.Companion.transformArgs(scriptRuntime, (Object[]) value);
            default:
                return Images.Companion.buildFromArgs(scriptRuntime, (Object[]) value);
        }
    }
}
