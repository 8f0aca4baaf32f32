// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.util.RhinoUtils (the
// runtime is not in the tree): only the members the tree calls, under the names it calls. The
// Context-taking ones are bodies whose work can't be read from the tree; they report themselves
// as missing.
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

    public static Object evaluateInScope(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.evaluateInScope");
    }

    public static Object runInScope(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.runInScope");
    }

    public static Object callWithContext(Object first, Object second, Object third, org.mozilla.javascript.Context cx) {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.callWithContext");
    }
    public static Object createValue() {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.createValue");
    }
    public static Object initValue() {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.initValue");
    }
    public static Object obtainValue() {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.obtainValue");
    }
    public static Object provideValue() {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.provideValue");
    }

    public static Object d(org.mozilla.javascript.Scriptable p0, String p1, org.mozilla.javascript.Context p2) {
        throw org.lormerex.lormerex.StandIns.missing("RhinoUtils.d");
    }
}
