/*
 * Saves the state of a suspended PackageInstallRepository.purgeApp call and resumes it.
 * invokeSuspend stores the resumed value, flags label, re-enters purgeApp with itself as
 * continuation, and boxes any finished value before returning it.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * purgeApp 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 576, m = "decryptToRuntimeCache-gIAlu-s")
public final class DecryptToRuntimeCacheContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public DecryptToRuntimeCacheContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        Object value = repository.purgeApp(null, this);
        // The suspension marker must go back unboxed so the caller sees the coroutine as still
        // pending. Only a completed value is passed through KotlinResults.box.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
