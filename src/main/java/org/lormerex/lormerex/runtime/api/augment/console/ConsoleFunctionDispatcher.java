/*
 * Gives six runtime operations one Kotlin function shape so they can be stored and called alike.
 * Kind picks the console, HTTP, image or array companion, and each receives the captured runtime
 * first.
 */
package org.lormerex.lormerex.runtime.api.augment.console;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;

// Dispatches a single-argument call to one of several runtime functions, chosen by kind.
public final class ConsoleFunctionDispatcher implements Function1 {
    /**
     * Only 0 through 4 are matched; 5 and every other value run the array branch.
     */
    public final int kind;
    public final ScriptRuntime runtime;

    /**
     * Takes the runtime before kind, the reverse of the color invokers' constructor order.
     */
    public ConsoleFunctionDispatcher(ScriptRuntime scriptRuntime, int kind) {
        this.kind = kind;
        this.runtime = scriptRuntime;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return ((Console.Companion) null).handleValue(runtime, obj);
            // Kinds 1 to 3 cast the argument to Object[] and throw ClassCastException for anything
            // else. Kinds 0 and 4 and the default branch pass the value untouched.
            case 1:
                return Http.Companion.invokeArgs(runtime, (Object[]) obj);
            case 2:
                return ((Images.Companion) null).invokeArgs(runtime, (Object[]) obj);
            case 3:
                return ((Images.Companion) null).handleArgs(runtime, (Object[]) obj);
            case 4:
                return ((Images.Companion) null).handleValue(runtime, obj);
            default:
                return Arrayx.Companion.handleValue(runtime, obj);
        }
    }
}
