package app.scrollstep.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Choreographer;

import kotlin.jvm.functions.Function0;

import context.ContextBuilders;
import runtime.CoroutineBuilders;
import runtime.CoroutineDispatcherHandle;
import runtime.CoroutineScopes;
import runtime.DeferredJob;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.CoroutineScope;
import scopes.DispatcherProvider;
import app.dispatch.AppContextProvider;

/**
 * Shared dispatch points: a main coroutine scope, a main-looper Handler, and a Handler on the
 * "StepScrollCapture" thread. All are created and the thread is started when this class is first
 * loaded.
 */
public final class ScrollStepThreads {
    public static final CoroutineScope mainScope;
    public static final Handler mainHandler;
    public static final Handler captureHandler;

    public static void postFrame(Function0 block) {
        // The block runs on the next frame, and then through launchOnMain rather than inline.
        Choreographer.getInstance().postFrameCallback(new MainFrameRunner(block));
    }

    public static void launchOnMain(Function0 block) {
        OnMainJob job = new OnMainJob(block, null);
        CoroutineBuilders.launch$default(mainScope, null, null, job, 3);
    }

    /**
     * Returns the job so the caller can cancel the block before delayMs has passed.
     */
    public static DeferredJob launchDelayed(long delayMs, Function0 block) {
        DelayedDispatchCoroutine job = new DelayedDispatchCoroutine(delayMs, block, null);
        return CoroutineBuilders.launch$default(mainScope, null, null, job, 3);
    }

    static {
        CoroutineDispatcherHandle parent = AppContextProvider.dispatcher();
        mainScope = CoroutineScopes.create(ContextBuilders.Entry.Defaults.plus(parent, DispatcherProvider.INSTANCE.defaultDispatcher()));
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("StepScrollCapture");
        thread.start();
        captureHandler = new Handler(thread.getLooper());
        CoroutineScopes.create(ContextBuilders.Entry.Defaults.plus(AppContextProvider.dispatcher(), new HandlerDispatcher(captureHandler, "StepScrollCapture", false)));
    }
}
