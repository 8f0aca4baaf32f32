/*
 * Suspended frame of EngineSupplySeam.withFreshEngineSuspend. On resume it stores the value and
 * calls that method again with a null argument and this frame, from which the method restores its
 * place.
 */
package app.runtime2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.HostEngineSupplySeam", f = "HostEngineSupplySeam.kt", l = 82, m = "withFreshEngineSuspend")
public final class SupplyEngineContinuation<T> extends ContinuationImpl {
    public Object result;
    public int label;
    public final EngineSupplySeam supplier;

    public SupplyEngineContinuation(EngineSupplySeam supplier, ContinuationImpl continuation) {
        super(continuation);
        this.supplier = supplier;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resume, so withFreshEngineSuspend reuses this
        // frame instead of wrapping a new one.
        label |= 0x80000000;
        return supplier.withFreshEngineSuspend(null, this);
    }
}
