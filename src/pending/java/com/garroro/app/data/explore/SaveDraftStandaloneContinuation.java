/*
 * Holds the resume state of the suspending saveDraftStandalone call on ExplorerNoteRepository: its
 * label, the saved locals and the last suspend result. When resumed, invokeSuspend stores the
 * result and calls saveDraftStandalone again with this object as its continuation.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = {106, 131}, m = "saveDraftStandalone")
public final class SaveDraftStandaloneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object savedObject;
    public Object savedValue;
    public String title;
    public String appPackage;
    public Object suspendResult;
    public String source;
    public String body;
    public final ExplorerNoteRepository repository;

    public SaveDraftStandaloneContinuation(ExplorerNoteRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Under the Kotlin coroutine convention, setting the sign bit of label marks this call as
        // a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveDraftStandalone(null, null, null, null, this);
    }
}
