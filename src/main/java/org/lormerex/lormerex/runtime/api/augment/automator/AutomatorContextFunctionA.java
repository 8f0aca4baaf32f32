/*
 * Pairs a captured object with one of two functions that must run under a Rhino Context. The
 * context arrives as the invoke argument, and the captured object is always passed before it.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.mozilla.javascript.Context;

// Runs the function selected by classId with the captured target inside the given Rhino context.
public final class AutomatorContextFunctionA implements Function1<Object, Object> {
    public final int classId;

    /**
     * Untyped, so its expected type depends on which branch the selector picks.
     */
    public final Object target;

    public AutomatorContextFunctionA(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        final Object captured = this.target;
        // Cast happens before the switch, so any non-Context value throws ClassCastException
        // whichever branch is selected.
        final Context context = (Context) value;
        switch (this.classId) {
            case 0:
                return Automator$Companion$toGestureResultCallback$1.callCompleted(captured, context);
            default:
                return Arrayx.Companion.callInContext(captured, context);
        }
    }
}
