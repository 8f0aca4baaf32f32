/*
 * Carries the state of a suspended PackageInstallRepository.backfillUiMainScript call. The session
 * entity and the detected UI main script chain stay in fields across the suspension. Once a value
 * arrives, invokeSuspend re-enters backfillUiMainScript with this object.
 */
package app.license;

import app.database.entity.InstalledAppEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import script.detect.RunPipeline;

/**
 * backfillUiMainScript 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = {1235}, m = "backfillUiMainScriptIfNeeded")
public final class BackfillUiMainScriptContinuation extends ContinuationImpl {
    public InstalledAppEntity session;
    public RunPipeline.DetectedUiMainScript chain;
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public BackfillUiMainScriptContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // Every argument is null and this object is the continuation, so only the values stored
        // here travel into the resumed call.
        return repository.backfillUiMainScript(null, null, null, this);
    }
}
