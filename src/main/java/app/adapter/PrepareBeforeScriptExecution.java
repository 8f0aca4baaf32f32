/*
 * Wraps a single call to PluginPreparer.prepareBeforeScriptExecution in a coroutine body so it can
 * be launched from a coroutine scope. The context, payload and script name are captured at
 * construction and copied by create into each new instance, and invoke creates one and runs it at
 * once with Unit. The body never suspends and, unlike the packaged-plugin job, lets any exception
 * from the preparation call propagate to the caller.
 */
package app.adapter;

import android.content.Context;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.lormerex6.runtime.pro.LormeRexProRhinoCompatHooks$prepareBeforeScriptExecutionOffMainIfNeeded$1", f = "LormeRexProRhinoCompatHooks.kt", l = {}, m = "invokeSuspend")
public final class PrepareBeforeScriptExecution extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final Object $payload;
    public final String $scriptName;

    public PrepareBeforeScriptExecution(Context context, Object payload, String scriptName, Continuation<? super PrepareBeforeScriptExecution> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$payload = payload;
        this.$scriptName = scriptName;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is not kept, since the body needs only the three captured values.
        return (Continuation<kotlin.Unit>) (Continuation) new PrepareBeforeScriptExecution(this.$context, this.$payload, this.$scriptName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PrepareBeforeScriptExecution) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any preparation happens.
        kotlin.ResultKt.throwOnFailure(obj);
        // Calling getClass on the singleton raises NullPointerException if INSTANCE is null,
        // before the static call runs.
        PluginPreparer.INSTANCE.getClass();
        PluginPreparer.prepareBeforeScriptExecution(this.$context, this.$payload, this.$scriptName);
        return kotlin.Unit.INSTANCE;
    }
}
