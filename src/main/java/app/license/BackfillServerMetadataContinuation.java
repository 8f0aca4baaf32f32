/*
 * Continuation for the suspending backfillServerMetadataIfNeeded on PackageInstallRepository. Its
 * fields hold the method's locals, such as the manifest and protection level, across suspension
 * points. invokeSuspend re-enters the method with itself so that it continues from the saved
 * label.
 */
package app.license;

import com.garroro.app.domain.model.AppPackageManifest;
import com.garroro.app.domain.model.ProtectionLevel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = {1175, 1181}, m = "backfillServerMetadataIfNeeded")
public final class BackfillServerMetadataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public AppPackageManifest manifest;
    public ProtectionLevel protectionLevel;
    public Object result;
    public int label;
    public final PackageInstallRepository instance;

    public BackfillServerMetadataContinuation(PackageInstallRepository installedAppRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = installedAppRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // The return value, including the suspension marker, is handed back as is with no boxing.
        return this.instance.backfillServerMetadataIfNeeded(null, null, null, this);
    }
}
