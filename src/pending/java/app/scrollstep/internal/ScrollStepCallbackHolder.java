package app.scrollstep.internal;

import app.functions.BinaryFunction;
import app.lazy.Unit;

public final class ScrollStepCallbackHolder {
    /**
     * volatile, so a callback set on one thread is seen by the others.
     */
    public static volatile BinaryFunction<? super Boolean, ? super String, Unit> callback;
    public static final ScrollStepCallbackHolder INSTANCE = new ScrollStepCallbackHolder();
}
