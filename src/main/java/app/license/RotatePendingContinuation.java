/*
 * Continuation for LicenseExecutor.resolveExecContext, which has several suspension points. The
 * coordinator, three strings and two generic values keep its locals between them, so each resume
 * continues from the saved label.
 */
package app.license;

import app.license2.LicenseException;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LcsExecCoordinator", f = "LcsExecCoordinator.kt", l = {196, 199, 203}, m = "rotatePending")
public final class RotatePendingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LicenseExecutor coordinator;
    public String firstString;
    public String secondString;
    public Object firstValue;
    public Object secondValue;
    public String thirdString;
    public Object result;
    public int label;
    public final LicenseExecutor instance;

    public RotatePendingContinuation(LicenseExecutor lcsExecCoordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = lcsExecCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        long[] retryDelays = LicenseExecutor.retryDelaysMs;
        // The three arguments are null on re-entry. The method's return, including the suspension
        // marker, is returned directly.
        return this.instance.resolveExecContext(null, null, null, this);
    }
}
