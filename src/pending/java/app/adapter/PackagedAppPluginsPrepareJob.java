package app.adapter;

import app.log.ErrorLogger;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that prepares the packaged plugins of one app id from one plugin directory. A
 * failure is logged and never rethrown.
 */
@K7.e_2(c = "com.garroro.app.lormerex6.runtime.pro.ProCachedPluginPrepareBridge$schedulePackagedAppPluginsPrepareAsync$1", f = "ProCachedPluginPrepareBridge.kt", l = {}, m = "invokeSuspend")
public final class PackagedAppPluginsPrepareJob extends K7.i_2 implements S7.o_2 {
    public final String $appId;
    public final String $pluginDir;
    public Object L$0;

    public PackagedAppPluginsPrepareJob(String appId, String pluginDir, Continuation<? super PackagedAppPluginsPrepareJob> continuation) {
        super(2, (Continuation) continuation);
        this.$appId = appId;
        this.$pluginDir = pluginDir;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        PackagedAppPluginsPrepareJob packagedAppPluginsPrepareJob = new PackagedAppPluginsPrepareJob(this.$appId, this.$pluginDir, (Continuation) continuation);
        // The scope is kept in L$0 so that invokeSuspend can read it back.
        packagedAppPluginsPrepareJob.L$0 = obj;
        return (Continuation<D7.D_2>) (Continuation) packagedAppPluginsPrepareJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PackagedAppPluginsPrepareJob) (Object) create((runtime.C_2) obj, (Continuation) continuation)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        runtime.C_2 coroutineScope = (runtime.C_2) this.L$0;
        String appId = this.$appId;
        String pluginDir = this.$pluginDir;
        Object outcome;
        // Catching Throwable turns every failure into a logged message, so the job always
        // completes with D7.D_2.a. The stack trace is dropped.
        try {
            PluginPreparer.preparePackagedAppPlugins(PluginPreparer.INSTANCE, appId, pluginDir);
            outcome = D7.D_2.a;
        } catch (Throwable th) {
            outcome = D7.p_2.a(th);
        }
        Throwable failure = D7.o_2.a(outcome);
        // Only the message is logged, so a failure without a message logs an empty detail.
        if (failure != null) {
            ErrorLogger.error("preparePackagedAppPluginsAsync: ", failure.getMessage(), "ProCachedPluginPrepare");
        }
        return D7.D_2.a;
    }
}
