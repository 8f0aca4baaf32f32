package app.vault;

@K7.e_2(c = "com.garroro.app.data.vault.VaultComponentManager", f = "VaultComponentManager.kt", l = {312, 135}, m = "ensureDownloaded")
public final class EnsureDownloadedContinuation extends K7.c_2 {
    public Object L$0;
    public v9.c_2 L$1;
    public Object result;
    public int label;
    public final VaultComponentManager this$0;

    public EnsureDownloadedContinuation(VaultComponentManager manager, K7.c_2 completion) {
        super(completion);
        this.this$0 = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this continuation resumes at the saved label.
        return this.this$0.ensureDownloaded(this);
    }
}
