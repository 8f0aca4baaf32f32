/*
 * Coroutine lambda that reads the whole file at the captured path as UTF-8 text and returns that
 * text as the coroutine result.
 */
package com.garroro.app.service.scriptprocess;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.service.scriptprocess.UntrustedScriptClient$executeScriptFile$content$1", f = "UntrustedScriptClient.kt", l = {}, m = "invokeSuspend")
public final class ExecuteScriptFileContentAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;

    public ExecuteScriptFileContentAction(String str, Continuation<? super ExecuteScriptFileContentAction> continuation) {
        super(2, (Continuation) continuation);
        this.path = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance is made for each start, and it carries the same path.
        return (Continuation<Unit>) (Continuation) new ExecuteScriptFileContentAction(this.path, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExecuteScriptFileContentAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the file is touched.
        ResultKt.throwOnFailure(obj);
        // The whole file is read into memory in one call. A missing or unreadable file throws, and
        // that error reaches whoever awaited this lambda; it is not turned into a Result.
        return FilesKt.readText(new File(this.path), Charsets.UTF_8);
    }
}
