/*
 * Coroutine body that installs the compat layer on pooled engines that still lack it.
 * invokeSuspend returns straight away if Closeables.appContext is null; otherwise it takes the
 * entries of EnginePool.pool under EnginePool.lock. For each unmarked entry it enters the engine's
 * context through HostEngineSupplySeam, calls ProRhinoCompat.installForScope, releases the
 * context, and sets compatInstalled only on success. The walk stops at the first unmarked entry
 * where PluginPreparer reports an active session, and the body always completes with Unit.
 */
package app.runtime2;

import app.adapter.PluginPreparer;
import app.adapter.ProRhinoCompat;

import kotlin.jvm.functions.Function2;

import app.floating.dispatch.CollectionsKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import state.Closeables;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.UpstreamEnginePrewarmCoordinator$notifyRunSessionEnded$2", f = "UpstreamEnginePrewarmCoordinator.kt", l = {}, m = "invokeSuspend")
public final class PrewarmTopUpAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Always throws; instances are made with the (arity, continuation) constructor.
    public PrewarmTopUpAction() {
        super(0);
        if (true) {
            throw null;
        }
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PrewarmTopUpAction(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PrewarmTopUpAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = Closeables.appContext;
        if (context == null) {
            return Unit.INSTANCE;
        }
        EnginePool.instance.getClass();
        List list;
        synchronized (EnginePool.lock) {
            // The list is built while EnginePool.lock is held; the loop below then runs without
            // that lock.
            list = CollectionsKt.G0(EnginePool.pool);
        }
        // Example with entries A (already marked), B and C: A is skipped, then B and C are each
        // tried. If B fails it stays unmarked, and C can still be marked.
        Iterator iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                EnginePool.PooledEntry entry = (EnginePool.PooledEntry) iterator.next();
                // Entries already marked are skipped, so running the action again only touches the
                // rest.
                if (entry.compatInstalled) {
                    continue;
                }
                Object prewarmLock = UpstreamEnginePrewarmCoordinator.lock;
                PluginPreparer.INSTANCE.getClass();
                // Checked again before each unmarked entry, so a session that starts mid-walk
                // stops the remaining installs.
                if (!PluginPreparer.isSessionActive()) {
                    Object outcome;
                    try {
                        Object engine = entry.engine;
                        HostEngineSupplySeam.instance.getClass();
                        boolean installed;
                        // If the context cannot be entered, nothing is installed and there is
                        // nothing to release.
                        if (!HostEngineSupplySeam.enterEngineContext(engine)) {
                            installed = false;
                        } else {
                            try {
                                installed = ProRhinoCompat.instance.installForScope(context, engine);
                            } catch (Throwable error) {
                                HostEngineSupplySeam.instance.getClass();
                                HostEngineSupplySeam.releaseEngineContext();
                                throw error;
                            }
                            HostEngineSupplySeam.releaseEngineContext();
                        }
                        outcome = installed;
                    } catch (Throwable error) {
                        outcome = ResultKt.createFailure(error);
                    }
                    Boolean falseValue = Boolean.FALSE;
                    // A thrown error counts as false: the entry stays unmarked, and a later run of
                    // this action tries it again.
                    if (outcome instanceof Result.Failure) {
                        outcome = falseValue;
                    }
                    if ((Boolean) outcome) {
                        entry.compatInstalled = true;
                        Object sessionLock = RunSessionState.lock;
                        Log.i("RunPipeline", "proCompatTopUp installed pooledWd=" + RunSessionState.shortPath(entry.pooledWd));
                        continue;
                    }
                    Log.w("RunPipeline", "proCompatTopUp install failed; will retry on serve");
                    continue;
                }
                // Control falls out of the if to the return below, so the entries after this one
                // are left for a later run.
                Log.i("RunPipeline", "proCompatTopUp aborted reason=activeRunSession");
            }
            return Unit.INSTANCE;
        }
    }

    public PrewarmTopUpAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
