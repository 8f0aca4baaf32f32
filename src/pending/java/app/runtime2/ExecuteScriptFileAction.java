/*
 * Runs a script file through the upstream engine, reached only by reflection. The path must name a
 * regular file, and the upstream JavaScriptFileSource class must load; if either check fails, a
 * Result failure is returned instead of throwing. Otherwise the file text is read, a log line is
 * written, and the source, text and workDir go to executeUpstreamSource, whose value is returned
 * wrapped in a Result. The create method makes a fresh instance that holds the scope, and invoke
 * runs its body at once with Unit.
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

import kotlin.io.FilesKt;

import text.Charsets;

import diagnostics.ChannelLogger;

import strings.BuilderAppender;

import kotlin.coroutines.Continuation;

import java.io.File;
import java.io.Serializable;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.UpstreamReflectiveScriptRunner$executeScriptFileIfUpstreamReady$2", f = "UpstreamReflectiveScriptRunner.kt", l = {}, m = "invokeSuspend")
public final class ExecuteScriptFileAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, so an instance made directly by the constructor holds null here.
    public Object scope;
    public final String path;
    public final UpstreamReflectiveScriptRunner runner;
    public final String workDir;

    public ExecuteScriptFileAction(String path, String workDir, Continuation continuation, UpstreamReflectiveScriptRunner runner) {
        super(2, continuation);
        this.path = path;
        this.runner = runner;
        this.workDir = workDir;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        UpstreamReflectiveScriptRunner runner = this.runner;
        String workDir = this.workDir;
        // Each create call copies path, workDir and runner into a new instance, so every
        // invocation runs on its own object.
        ExecuteScriptFileAction action = new ExecuteScriptFileAction(path, workDir, continuation, runner);
        action.scope = scope;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // There is no suspension point, so invokeSuspend here either returns a Result or throws;
        // it never returns COROUTINE_SUSPENDED.
        return ((ExecuteScriptFileAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws if the coroutine was resumed with a failure; the Unit passed by invoke goes
            // through.
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;
            String path;
            File file = new File(path = this.path);
            // isFile() is false for directories and missing paths; both return a failure naming
            // the path.
            if (!file.isFile()) {
                // For example, a missing "/x/a.js" gives a failure whose message is "Script file
                // not found: /x/a.js".
                Result.Failure failure = ResultKt.createFailure(new IllegalArgumentException(BuilderAppender.concat("Script file not found: ", path)));
                return new Result<>(failure);
            }
            UpstreamReflectiveScriptRunner runner = this.runner;
            runner.getClass();
            // A null from findClass means upstream is absent, and that is reported as
            // ClassNotFoundException.
            Class sourceClass = UpstreamReflectiveScriptRunner.findClass("org.lormerex.lormerex.script.JavaScriptFileSource");
            Object source;
            if (sourceClass == null) {
                source = null;
            } else {
                // Reflection errors from the constructor reach the outer catch and are rethrown.
                source = sourceClass.getConstructor(File.class).newInstance(file);
            }
            if (source == null) {
                Result.Failure failure = ResultKt.createFailure(new ClassNotFoundException("org.lormerex.lormerex.script.JavaScriptFileSource"));
                return new Result<>(failure);
            }
            // The read is wrapped in Result form, so that a read error does not reach the outer
            // rethrow.
            Object readOutcome;
            try {
                // A read failure yields empty text rather than an error; the source object is
                // still executed.
                readOutcome = FilesKt.readText(file, Charsets.b);
            } catch (Throwable readError) {
                readOutcome = ResultKt.createFailure(readError);
            }
            String text = (String) (readOutcome instanceof Result.Failure ? "" : readOutcome);
            // Logged after the source is built and the text is read, just before execution.
            ChannelLogger.log("executeScriptFile script=", file.getName(), " path=", RunSessionState.shortPath(path), "RunPipeline");
            // The runner goes in as an explicit first argument, and the file text is passed along
            // with the source object that also wraps the file.
            Serializable value = UpstreamReflectiveScriptRunner.executeUpstreamSource(runner, source, text, workDir);
            return new Result<>(value);
        } catch (Throwable error) {
            // Rethrows the original throwable, checked ones included, without wrapping.
            throw rethrow(error);
        }
    }

    // The unchecked cast to T lets a checked exception leave without a throws clause.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
