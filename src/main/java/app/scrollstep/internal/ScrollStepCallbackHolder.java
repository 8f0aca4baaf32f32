/*
 * Static holder for one callback taking a boolean and a string; it is volatile so a write on any
 * thread is visible to readers.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScrollStepCallbackHolder {
    public static volatile Function2<? super Boolean, ? super String, Unit> callback;
    public static final ScrollStepCallbackHolder INSTANCE = new ScrollStepCallbackHolder();
}
