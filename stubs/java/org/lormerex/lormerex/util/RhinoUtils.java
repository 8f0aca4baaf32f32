// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.util.RhinoUtils (the
// runtime is not in the tree): only the member the app calls, under its shrunk name.
package org.lormerex.lormerex.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.ScriptPromiseAdapter;

public final class RhinoUtils {
    private RhinoUtils() {
    }

    /** Runs action, hands its result to callback and settles the promise with it (or the failure). */
    public static void q(Function0 action, Function1 callback, ScriptPromiseAdapter adapter) {
        Object result;
        try {
            result = action.invoke();
            callback.invoke(result);
        } catch (Throwable t) {
            adapter.reject(t);
            return;
        }
        adapter.resolve(result);
    }
}
