/*
 * Coroutine body that takes the Function0 returned by EnginePrewarmCoordinator.getEngineConfig,
 * invokes it, and logs any throwable instead of passing it on. create copies the scope into a new
 * instance built with arity 2. invoke builds such an instance and runs it at once with Unit.
 * invokeSuspend finishes in a single pass because it never returns COROUTINE_SUSPENDED.
 */
package app.runtime2;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;


import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.UpstreamEnginePrewarmCoordinator$notifyRunSessionEnded$1", f = "UpstreamEnginePrewarmCoordinator.kt", l = {}, m = "invokeSuspend")
public final class PrewarmIdleTrigger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    // Always throws; instances are made with the (arity, continuation) constructor.
    public PrewarmIdleTrigger() {
        super(0);
        if (true) {
            throw null;
        }
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        PrewarmIdleTrigger trigger = new PrewarmIdleTrigger(2, continuation);
        trigger.scope = scope;
        return (Continuation<Unit>) (Continuation) trigger;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PrewarmIdleTrigger) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Object outcome;
        try {
            Object lock = EnginePrewarmCoordinator.INSTANCE.getLock();
            kotlin.jvm.functions.Function0 dispatcher = EnginePrewarmCoordinator.INSTANCE.getEngineConfig();
            // A null function is not treated as an error: outcome is left null and no failure is
            // recorded.
            if (dispatcher != null) {
                dispatcher.invoke();
                outcome = Unit.INSTANCE;
            } else {
                outcome = null;
            }
        } catch (Throwable error) {
            // Any throwable from the lookup or the call is wrapped as a Result failure, so it is
            // only logged and the coroutine still completes with Unit.
            outcome = ResultKt.createFailure(error);
        }
        Throwable failure = KotlinResults.exceptionOrNull(outcome);
        if (failure != null) {
            android.util.Log.e("RunPipeline", "idle prewarm trigger failed: " + failure.getMessage());
        }
        return Unit.INSTANCE;
    }

    public PrewarmIdleTrigger(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
