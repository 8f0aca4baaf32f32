package app.vault;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.vault.VaultComponentManager", f = "VaultComponentManager.kt", l = {312, 135}, m = "ensureDownloaded")
public final class EnsureDownloadedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public kotlinx.coroutines.sync.Mutex L$1;
    public Object result;
    public int label;
    public final VaultPackageInstaller this$0;

    public EnsureDownloadedContinuation(VaultPackageInstaller manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this continuation resumes at the saved label.
        return this.this$0.install(this);
    }
}
