/*
 * Continuation for LicenseExecutor.executeWithRetry. It keeps the method's state across
 * suspension: the coordinator, three strings, a secret key, the pending execution, three integers
 * and a flag. With these saved, each resume can continue where the method stopped.
 */
package app.license;

import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;

import app.license2.LicenseException;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LcsExecCoordinator", f = "LcsExecCoordinator.kt", l = {171, 179, 184, 185}, m = "issueWithRejectRetry")
public final class IssueWithRejectRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public LicenseExecutor coordinator;
    public String firstString;
    public String secondString;
    public SecretKey secretKey;
    public String thirdString;
    public LicenseExecutor.PendingExec pending;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public boolean flag;
    public final LicenseExecutor instance;

    public IssueWithRejectRetryContinuation(LicenseExecutor lcsExecCoordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = lcsExecCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Re-entry passes nulls because the saved fields supply the arguments.
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        long[] retryDelays = LicenseExecutor.retryDelaysMs;
        // Whatever executeWithRetry returns, including the suspension marker, goes straight back
        // to the caller without boxing.
        return this.instance.executeWithRetry(null, null, null, null, null, this);
    }
}
