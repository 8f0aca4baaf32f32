package app.adapter;

import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that runs plugin preparation before a script starts. Unlike the packaged plugin
 * job, it catches nothing, so failures propagate.
 */
@K7.e_2(c = "com.garroro.app.lormerex6.runtime.pro.LormeRexProRhinoCompatHooks$prepareBeforeScriptExecutionOffMainIfNeeded$1", f = "LormeRexProRhinoCompatHooks.kt", l = {}, m = "invokeSuspend")
public final class PrepareBeforeScriptExecution extends K7.i_2 implements S7.o_2 {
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
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        // The receiver object is not kept, unlike PackagedAppPluginsPrepareJob, which stores it in
        // L$0.
        return (Continuation<D7.D_2>) (Continuation) new PrepareBeforeScriptExecution(this.$context, this.$payload, this.$scriptName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PrepareBeforeScriptExecution) (Object) create((runtime.C_2) obj, (Continuation) continuation)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        PluginPreparer.INSTANCE.getClass();
        // Context, payload and script name are passed through unchanged.
        PluginPreparer.prepareBeforeScriptExecution(this.$context, this.$payload, this.$scriptName);
        return D7.D_2.a;
    }
}
