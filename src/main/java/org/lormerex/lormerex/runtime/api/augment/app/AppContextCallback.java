/*
 * Holds a runtime and a fixed argument array so that a later call can combine them with one more
 * value and hand them to App or Web. Each invoke call forwards the stored pieces plus the incoming
 * value in the order its target expects.
 */
package org.lormerex.lormerex.runtime.api.augment.app;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.web.Web;
import org.mozilla.javascript.Context;

// The constructor used decides the target: (runtime, args) selects App, (args, runtime) selects Web.
public final class AppContextCallback implements Function1<Object, Object> {
    /**
     * Set only by the constructor chosen. It is 0 for App and 1 for Web, and no other value can
     * occur.
     */
    public final int classId;

    public final ScriptRuntime runtime;

    /**
     * Kept as the reference given, so later changes to that array are seen by invoke.
     */
    public final Object[] args;

    public AppContextCallback(ScriptRuntime runtime, Object[] args) {
        this.classId = 0;
        this.runtime = runtime;
        this.args = args;
    }

    public AppContextCallback(Object[] args, ScriptRuntime runtime) {
        this.classId = 1;
        this.args = args;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                // App receives the runtime, the stored arguments, then the incoming value cast to
                // Object[]. A non-array throws ClassCastException.
                return App.Companion.applyBoundArgs(this.runtime, this.args, (Object[]) value);
            default:
                // Web takes the stored arguments before the runtime, and the value must be a Rhino
                // Context.
                return Web.Companion.callInContext(this.args, this.runtime, (Context) value);
        }
    }
}
