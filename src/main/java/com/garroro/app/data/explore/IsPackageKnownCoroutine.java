/*
 * Suspendable check that reports whether the bridge's context can load application info for a
 * package name through the PackageManager. invoke builds a fresh copy through create, which also
 * keeps the scope argument, and runs invokeSuspend directly. The body never suspends and returns a
 * Boolean.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerSkillStoreBridge$isPackageKnown$2", f = "ExplorerSkillStoreBridge.kt", l = {}, m = "invokeSuspend")
public final class IsPackageKnownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String packageName;

    // Receives the value passed to create; invokeSuspend casts it to CoroutineScope but does not
    // use it otherwise.
    public Object scope;

    public final ExplorerSkillStoreBridge store;

    public IsPackageKnownCoroutine(final ExplorerSkillStoreBridge store, final String $packageName, final Continuation<? super IsPackageKnownCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.store = store;
        this.packageName = $packageName;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> $completion) {
        final IsPackageKnownCoroutine coroutine = new IsPackageKnownCoroutine(this.store, this.packageName, (Continuation) $completion);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((IsPackageKnownCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown before the PackageManager is touched.
        ResultKt.throwOnFailure($result);
        final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        final ExplorerSkillStoreBridge store = this.store;
        final String packageName = this.packageName;
        Object applicationInfo;
        try {
            // Flags of 0 ask for plain ApplicationInfo; the call throws NameNotFoundException for
            // a package that is not installed or not visible to this app.
            applicationInfo = store.context.getPackageManager().getApplicationInfo(packageName, 0);
        }
        catch (Throwable t) {
            // Any Throwable, not only a missing package, becomes a failure value, so the check
            // returns false instead of throwing; an uninstalled package name gives false.
            applicationInfo = ResultKt.createFailure(t);
        }
        // The package is known when its application info could be loaded.
        return !(applicationInfo instanceof Result.Failure);
    }
}
