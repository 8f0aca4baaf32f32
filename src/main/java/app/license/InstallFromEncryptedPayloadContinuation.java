/*
 * Holds the suspended state of PackageInstallRepository.wrapPackageKey. invokeSuspend stores the
 * resumed value, marks label, and calls wrapPackageKey again with four null arguments and itself
 * as continuation. It then returns the suspension marker as is, or boxes the finished value
 * through KotlinResults.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * wrapPackageKey 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 247, m = "installFromEncryptedPayload-yxL6bBk")
public final class InstallFromEncryptedPayloadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public InstallFromEncryptedPayloadContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        final Object value = repository.wrapPackageKey(null, null, null, null, this);
        // Boxing the marker would hide the suspension from the caller, so it is compared by
        // identity and returned first.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
