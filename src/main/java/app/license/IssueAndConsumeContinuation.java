/*
 * Holds the suspended state of LicenseExecutor.acquireStepTicket across its several suspension
 * points and resumes it. invokeSuspend keeps the incoming value, flags label, and calls
 * acquireStepTicket on the same coordinator with three null arguments and this continuation.
 */
package app.license;

import app.license2.LicenseException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;

/**
 * acquireStepTicket 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.LcsExecCoordinator", f = "LcsExecCoordinator.kt", l = {127, 138, 142, 147, 145}, m = "issueAndConsume")
public final class IssueAndConsumeContinuation extends ContinuationImpl {
    // These fields keep the ticket, device, payload, key and pending execution between the
    // suspension points of acquireStepTicket.
    public int label;
    public Object state;
    public Object ticket;
    public String appId;
    public String deviceId;
    public Object result;
    public Serializable payload;
    public SecretKey key;
    public LicenseExecutor.PendingExec codec;
    public Object resumeValue;
    public final LicenseExecutor coordinator;

    public IssueAndConsumeContinuation(LicenseExecutor coordinator, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each resume overwrites resumeValue with the incoming value before re-entering.
        this.resumeValue = obj;
        final int newLabel = label | 0x80000000;
        // label 3 becomes 0x80000003: the sign bit flags a resume while the low bits keep the
        // state.
        label = newLabel;
        return coordinator.acquireStepTicket(null, null, null, this);
    }
}
