/*
 * Suspendable block that adds one package name to the target-app store of an
 * ExplorerSkillStoreBridge. A caller starts it through invoke with a scope and a continuation.
 * invoke builds a fresh copy through create and runs invokeSuspend at once. The body finishes
 * without suspending and returns Unit.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerSkillStoreBridge$addTargetApp$2", f = "ExplorerSkillStoreBridge.kt", l = {}, m = "invokeSuspend")
public final class AddTargetAppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExplorerSkillStoreBridge store;

    public final String packageName;

    public AddTargetAppCoroutine(final ExplorerSkillStoreBridge store, final String $packageName, final Continuation<? super AddTargetAppCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.store = store;
        this.packageName = $packageName;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> $completion) {
        // create ignores its scope argument because the body never reads it; only the captured
        // store and package name carry over to the new copy.
        return (Continuation<Unit>) (Continuation) new AddTargetAppCoroutine(this.store, this.packageName, (Continuation) $completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((AddTargetAppCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the store is never touched
        // after an error.
        ResultKt.throwOnFailure($result);
        // The add runs on whatever thread resumes this coroutine; no dispatcher is chosen here.
        this.store.targetAppStore.addPackage(this.packageName);
        return Unit.INSTANCE;
    }
}
