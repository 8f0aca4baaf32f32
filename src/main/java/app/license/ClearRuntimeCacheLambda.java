/*
 * Deletes one app's runtime cache folder as a suspendable block. create copies the captured
 * repository and subdirectory into a fresh instance for each run. invoke builds that instance from
 * the coroutine scope and continuation and starts it. invokeSuspend then does the deletion in one
 * step without suspending and returns Unit.
 */
package app.license;

import app.io.FileCleaner;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

/**
 * 删除某应用的运行期缓存目录。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl$clearRuntimeCache$2", f = "InstalledAppRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class ClearRuntimeCacheLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageInstallRepository repository;
    public final String subDir;

    public ClearRuntimeCacheLambda(PackageInstallRepository repository, String subDir, Continuation<? super ClearRuntimeCacheLambda> continuation) {
        // Arity 2 matches Function2: the block receives a CoroutineScope and a continuation.
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.subDir = subDir;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearRuntimeCacheLambda(repository, subDir, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearRuntimeCacheLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed previous result is rethrown here, so no deletion happens after a failure.
        ResultKt.throwOnFailure(obj);
        // The target is <cacheDir>/apps_runtime/<subDir>. For subDir "app1" that is
        // apps_runtime/app1 under the context cache directory, and FileCleaner is given the tag
        // "RuntimeCacheClear".
        FileCleaner.INSTANCE.deleteRecursively(new File(repository.getAppContext().getCacheDir(), "apps_runtime/" + subDir), "RuntimeCacheClear");
        return Unit.INSTANCE;
    }
}
