/*
 * Continuation for LicenseExecutor.issueExec, a suspending method with several suspension points.
 * Its string, value and serializable fields preserve the method's locals between them. result
 * receives each resumed value, and label records where to continue.
 */
package app.license;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

import app.license2.LicenseException;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LcsExecCoordinator", f = "LcsExecCoordinator.kt", l = {260, 292, 294, 295, 297}, m = "issueAndConsumeOnce")
public final class IssueAndConsumeOnceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LicenseExecutor coordinator;
    public String firstString;
    public Object firstValue;
    public Serializable serializable;
    public Object secondValue;
    public String secondString;
    public String thirdString;
    public Object result;
    public int label;
    public final LicenseExecutor instance;

    public IssueAndConsumeOnceContinuation(LicenseExecutor lcsExecCoordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = lcsExecCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        long[] retryDelays = LicenseExecutor.retryDelaysMs;
        // All five arguments are null on re-entry because state comes from the saved fields. The
        // return is passed through, so the suspension marker reaches the caller unchanged.
        return this.instance.issueExec(null, null, null, null, null, this);
    }
}
