/*
 * Resumes a suspended PackageInstallRepository.refreshInstallState call. invokeSuspend stores the
 * incoming value, flags label, and calls refreshInstallState again with a null, two false values
 * and this continuation. A finished value is boxed through KotlinResults.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * refreshInstallState 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 936, m = "setExplorerSharePolicy-BWLJW6A")
public final class SetExplorerSharePolicyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public SetExplorerSharePolicyContinuation(PackageInstallRepository repository,
                                              ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // The two false values fill boolean parameters, which cannot be null.
        final Object value = repository.refreshInstallState(null, false, false, this);
        // The suspension marker is returned unboxed so the caller still sees the call as pending.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
