/*
 * Continuation for LicenseExecutor.requestExecIssue, a suspending method with many suspension
 * points. Besides generic locals, it saves the issue request, an IOException and the response.
 * After resuming, the method can still reach what it sent, what failed or what came back.
 */
package app.license;

import com.garroro.app.data.remote.LicenseExecIssueRequest;
import com.garroro.app.data.remote.LicenseExecIssueResponse;

import java.io.IOException;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LicenseExecutor", f = "LicenseExecutor.kt", l = {359, 370, 379, 386, 391, 408, 422}, m = "issueWithRetry")
public final class IssueWithRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int firstInt;
    public int secondInt;
    public Object result;
    public int label;
    public Object firstValue;
    public Object secondValue;
    public String firstString;
    public LicenseExecutor.PendingExec pending;
    public String secondString;
    public Object thirdValue;
    public LicenseExecIssueRequest request;
    // Kept across a suspension so that a caught IO failure is still available after the method
    // resumes.
    public IOException ioException;
    public LicenseExecIssueResponse response;
    public int thirdInt;
    public final LicenseExecutor instance;

    public IssueWithRetryContinuation(LicenseExecutor lcsExecCoordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = lcsExecCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        long[] retryDelays = LicenseExecutor.retryDelaysMs;
        // The arguments are null on re-entry because the method reads its state from this object.
        // Its return value passes through unchanged.
        return this.instance.requestExecIssue(null, null, null, null, null, this);
    }
}
