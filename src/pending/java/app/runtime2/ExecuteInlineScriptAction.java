/*
 * Coroutine body that runs a script held as a string through the upstream engine. invokeSuspend
 * loads the upstream string-source class by name through the runner and builds a source named
 * "inline.js" from the script. It passes that source, with the work directory, to
 * UpstreamReflectiveScriptRunner.executeUpstreamSource and boxes the answer in a Result. create
 * and invoke copy the work dir, script and runner into a fresh instance and run it at once, so it
 * finishes without ever suspending.
 */
package app.runtime2;

import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import android.util.Log;

import java.io.Serializable;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.UpstreamReflectiveScriptRunner$executeScriptIfUpstreamReady$2", f = "UpstreamReflectiveScriptRunner.kt", l = {}, m = "invokeSuspend")
public final class ExecuteInlineScriptAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String workDir;
    public final UpstreamReflectiveScriptRunner runner;
    public final String script;

    public ExecuteInlineScriptAction(String workDir, String script, Continuation continuation, UpstreamReflectiveScriptRunner runner) {
        super(2, continuation);
        this.workDir = workDir;
        this.runner = runner;
        this.script = script;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        UpstreamReflectiveScriptRunner runner = this.runner;
        String script = this.script;
        return (Continuation<Unit>) (Continuation) new ExecuteInlineScriptAction(workDir, script, continuation, runner);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExecuteInlineScriptAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            Object lock = RunSessionState.lock;
            String workDir = this.workDir;
            Log.i("RunPipeline", "executeScriptInline wd=" + RunSessionState.shortPath(workDir));
            UpstreamReflectiveScriptRunner runner = this.runner;
            runner.getClass();
            Class sourceClass = UpstreamReflectiveScriptRunner.findClass("org.lormerex.lormerex.script.StringScriptSource");
            String script = this.script;
            Object source;
            if (sourceClass == null) {
                source = null;
            } else {
                // The class needs a public (String, String) constructor. If there is none, the
                // reflection exception goes to the outer catch and is thrown, not returned.
                source = sourceClass.getConstructor(String.class, String.class).newInstance("inline.js", script);
            }
            // A missing class comes back as a Result failure carrying ClassNotFoundException, so
            // the caller receives it as a value instead of an exception.
            if (source == null) {
                Result.Failure failure = ResultKt.createFailure(new ClassNotFoundException("org.lormerex.lormerex.script.StringScriptSource"));
                return new Result<>(failure);
            }
            Serializable value = UpstreamReflectiveScriptRunner.executeUpstreamSource(runner, source, script, workDir);
            return new Result<>(value);
        } catch (Throwable error) {
            // Every throwable, checked ones included, leaves through rethrow unchanged rather than
            // wrapped.
            throw rethrow(error);
        }
    }

    // The unchecked cast to T is erased, so the throwable itself is thrown without a wrapper and
    // without needing a throws clause for checked types. The RuntimeException return type only
    // lets callers write throw rethrow(e).
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
