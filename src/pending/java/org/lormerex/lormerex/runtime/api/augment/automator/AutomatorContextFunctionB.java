/*
 * Pairs a captured object with one of two handlers and exposes them as a single-argument Kotlin
 * function. The incoming value is cast inside its branch, so its required type depends on the
 * selector: a Rhino Context for 0, a CallbackInput for anything else.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function1;

import callback.CallbackInput;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.mozilla.javascript.Context;

// Passes the argument and the captured target to the function selected by classId.
public final class AutomatorContextFunctionB implements Function1<Object, Object> {
    public final int classId;

    /**
     * Passed first to either handler, with no cast applied here.
     */
    public final Object target;

    public AutomatorContextFunctionB(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        final int id = this.classId;
        final Object captured = this.target;
        // Example: selector 0 with a CallbackInput value throws ClassCastException, because only
        // the other branch accepts that type. A null value passes either cast.
        switch (id) {
            case 0:
                return Automator$Companion$toGestureResultCallback$1.callCancelled(captured, (Context) value);
            default:
                return Images.Companion.handleCallbackInput(captured, (CallbackInput) value);
        }
    }
}
