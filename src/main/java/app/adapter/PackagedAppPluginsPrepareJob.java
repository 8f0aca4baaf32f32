/*
 * Runs a one-shot coroutine body that asks PluginPreparer to prepare the packaged plugins of one
 * app from one plugin directory, without ever suspending. create copies the app id and directory
 * into a fresh instance and stores the scope in L$0. invoke chains create and invokeSuspend, and
 * invokeSuspend does the work. Failures from preparation never reach the caller: the result is
 * always Unit, and an error is logged when preparation throws.
 */
package app.adapter;


import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.lormerex6.runtime.pro.ProCachedPluginPrepareBridge$schedulePackagedAppPluginsPrepareAsync$1", f = "ProCachedPluginPrepareBridge.kt", l = {}, m = "invokeSuspend")
public final class PackagedAppPluginsPrepareJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $appId;
    public final String $pluginDir;
    // Receives the coroutine scope passed to create, before invokeSuspend runs.
    public Object L$0;

    public PackagedAppPluginsPrepareJob(String appId, String pluginDir, Continuation<? super PackagedAppPluginsPrepareJob> continuation) {
        // Arity 2 matches the two arguments invoke accepts, the scope and the continuation.
        super(2, (Continuation) continuation);
        this.$appId = appId;
        this.$pluginDir = pluginDir;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        PackagedAppPluginsPrepareJob packagedAppPluginsPrepareJob = new PackagedAppPluginsPrepareJob(this.$appId, this.$pluginDir, (Continuation) continuation);
        packagedAppPluginsPrepareJob.L$0 = obj;
        return (Continuation<kotlin.Unit>) (Continuation) packagedAppPluginsPrepareJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke builds a new instance through create rather than reusing this one, then
        // starts it with Unit as the resume value.
        return ((PackagedAppPluginsPrepareJob) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failed Result; invoke always passes Unit, so that
        // path applies only when the body is resumed some other way.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        String appId = this.$appId;
        String pluginDir = this.$pluginDir;
        Object outcome;
        // Catching Throwable turns every failure into a logged message, so the job always
        // completes with Unit.INSTANCE. The stack trace is dropped.
        try {
            PluginPreparer.INSTANCE.preparePackagedAppPluginsOnce(appId, pluginDir);
            outcome = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        // For the Unit outcome this yields null; for a failure built on the catch path it yields
        // the caught Throwable.
        Throwable failure = com.garroro.app.data.plugin.KotlinResults.exceptionOrNull(outcome);
        if (failure != null) {
            // Only the message is logged; a Throwable without a message produces the text null
            // after the prefix.
            android.util.Log.e("ProCachedPluginPrepare", "preparePackagedAppPluginsAsync: " + failure.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
