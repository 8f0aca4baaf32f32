/*
 * Keeps the state of a suspended PackageInstallRepository.importServerShare call, including the
 * envelope, session, state, app id and a stage counter. It resumes by calling the static
 * importServerShare with the final owner, three null arguments and this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.io.Serializable;

/**
 * importServerShare 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = {361, 365, 411}, m = "installServerEnvelopeMarkOnly")
public final class InstallServerEnvelopeMarkOnlyContinuation extends ContinuationImpl {
    // Mutable repository slot saved across suspension, distinct from the final owner passed as the
    // first argument below.
    public PackageInstallRepository repository;
    public Serializable envelope;
    public Object session;
    public Object state;
    public String appId;
    public int stage;
    public Object result;
    public int label;
    public final PackageInstallRepository owner;

    public InstallServerEnvelopeMarkOnlyContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return PackageInstallRepository.importServerShare(owner, null, null, null, this);
    }
}
