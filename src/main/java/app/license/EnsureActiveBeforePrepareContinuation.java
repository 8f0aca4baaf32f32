/*
 * Holds the suspended state of PackageInstallRepository.verifyLicense across its several
 * suspension points. The repository, token, app id and license activation record are kept in
 * fields in between. invokeSuspend re-enters verifyLicense with this object after a value arrives.
 */
package app.license;

import app.database.entity.LicenseActivationEntity;
import app.license2.LicenseException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * verifyLicense 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = {777, 779, 785, 787, 788, 792, 793, 795}, m = "ensureActiveBeforePrepare")
public final class EnsureActiveBeforePrepareContinuation extends ContinuationImpl {
    public PackageInstallRepository repository;
    public String token;

    public String appId;
    public LicenseActivationEntity record;

    public Object result;
    public int label;
    public final PackageInstallRepository owner;

    public EnsureActiveBeforePrepareContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // Both arguments are null, and whatever verifyLicense returns, including the suspension
        // marker, goes back to the caller unchanged.
        return owner.verifyLicense(null, null, this);
    }
}
