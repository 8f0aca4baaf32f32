/*
 * Shared threading for the scroll-step code: a main-thread coroutine scope under a SupervisorJob,
 * a Handler on the main looper, and a Handler on a dedicated capture thread. postFrame defers a
 * block to the next frame and launchOnMain runs it as a main coroutine. launchDelayed wraps the
 * block with its delay in a DelayedDispatchCoroutine and returns the Job, so the caller can cancel
 * it.
 */
package app.scrollstep.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Choreographer;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ScrollStepThreads {
    public static final CoroutineScope mainScope;
    public static final Handler mainHandler;
    public static final Handler captureHandler;

    public static void postFrame(Function0 block) {
        Choreographer.getInstance().postFrameCallback(new MainFrameRunner(block));
    }

    public static void launchOnMain(Function0 block) {
        OnMainJob job = new OnMainJob(block, null);
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
    }

    public static Job launchDelayed(long delayMs, Function0 block) {
        DelayedDispatchCoroutine job = new DelayedDispatchCoroutine(delayMs, block, null);
        return BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
    }

    static {
        // A supervisor parent keeps one failed launch from cancelling the scope and every other
        // job in it.
        Job parent = SupervisorKt.SupervisorJob(null);
        mainScope = CoroutineScopeKt.CoroutineScope(parent.plus(Dispatchers.getMain()));
        mainHandler = new Handler(Looper.getMainLooper());
        // The capture thread starts once, when the class loads, and is never quit here; its looper
        // backs captureHandler.
        HandlerThread thread = new HandlerThread("StepScrollCapture");
        thread.start();
        captureHandler = new Handler(thread.getLooper());
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(HandlerDispatcherKt.from(captureHandler, "StepScrollCapture")));
    }
}
