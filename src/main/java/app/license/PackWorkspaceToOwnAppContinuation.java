/*
 * Holds the suspended state of PackageInstallRepository.importLocalPackage and resumes it by
 * saving the incoming value, flagging label and calling importLocalPackage again. A finished value
 * is boxed through KotlinResults, while the suspension marker is returned unchanged.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * importLocalPackage 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 105, m = "packWorkspaceToOwnApp-tZkwj4A")
public final class PackWorkspaceToOwnAppContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public PackWorkspaceToOwnAppContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // false fills the three boolean parameters because a primitive cannot be null, and the
        // rest are null. Only this continuation carries saved state into the call.
        final Object value = repository.importLocalPackage(null, null, null, false, null, false, null, false, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
