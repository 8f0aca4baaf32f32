/*
 * Holds the many values PackageInstallRepository.resolveRunRuntime keeps across its suspension
 * points: chain id, token, package name, app id, device id, key bytes, envelope and session. It
 * resumes through the static resolveRunRuntime with the final owner, three null arguments and this
 * continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.io.Serializable;

/**
 * resolveRunRuntime 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = {645, 1431, 648, 653, 669, 749, 750, 755, 756}, m = "prepareServerCoupledSession")
public final class PrepareServerCoupledSessionContinuation extends ContinuationImpl {
    public String chainId;

    public String token;
    public Object state;
    public Object packageName;
    public Object appId;

    public String deviceId;

    public Serializable keyBytes;

    public Object envelope;
    public Object session;

    public int label;
    public Object result;
    public final PackageInstallRepository owner;

    public PrepareServerCoupledSessionContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Integer.MIN_VALUE is 0x80000000, so this sets only the sign bit: label 4 becomes
        // 0x80000004.
        label = label | Integer.MIN_VALUE;
        return PackageInstallRepository.resolveRunRuntime(owner, null, null, null, this);
    }
}
