/*
 * Resumes a suspended LicenseRepo.reportClockRollback call. It saves the incoming value, flags
 * label and calls reportClockRollback again with placeholder arguments and this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * reportClockRollback 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 732, m = "recordClockRollbackIfNeeded")
public final class RecordClockRollbackContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LicenseRepo repository;

    public RecordClockRollbackContinuation(LicenseRepo repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // 0L fills the primitive long parameter, which cannot be null; the other two arguments are
        // null.
        return repository.reportClockRollback(null, 0L, null, this);
    }
}
