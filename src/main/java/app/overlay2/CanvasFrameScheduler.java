/*
 * Drives redraws of a DetachableSurfaceView from Choreographer frames. Callers set itemsProvider
 * and drawer, then post frameCallback with scheduled set. Each frame pulls the items and either
 * hands them to batchHandler or draws them through the renderer. scheduled mirrors whether the
 * callback is posted, so posting sites check it to avoid posting twice. pendingClear links a
 * drawing frame to the first later frame with no items, which clears the canvas once and calls
 * onIdle.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.view.Choreographer;

import kotlin.collections.EmptyList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class CanvasFrameScheduler {
    public final DetachableSurfaceView renderer;
    public final Choreographer choreographer;
    public boolean scheduled;
    /**
     * Volatile and read once per frame into a local, so a concurrent stop() cannot null it between
     * the check and the call.
     */
    public volatile Function0<? extends List<ComponentEntry>> itemsProvider;
    public volatile Function2<? super Canvas, ? super List<ComponentEntry>, Unit> drawer;
    public Function0<?> onFrameStart;
    public Function0<?> onIdle;
    public Function1<? super List<ComponentEntry>, ?> batchHandler;
    public Function0<Boolean> useBatch;
    public boolean pendingClear;
    public boolean paused;
    public final Choreographer.FrameCallback frameCallback;

    public CanvasFrameScheduler(DetachableSurfaceView renderer) {
        this.renderer = renderer;
        this.choreographer = Choreographer.getInstance();
        this.useBatch = () -> Boolean.FALSE;
        this.frameCallback = new Choreographer.FrameCallback() {
            @Override
            public final void doFrame(long frameTimeNanos) {
                // Cleared first because this frame uses up the post; only the reposts below set it
                // again.
                scheduled = false;
                Function0<? extends List<ComponentEntry>> itemsFn = itemsProvider;
                Function2<? super Canvas, ? super List<ComponentEntry>, Unit> drawFn = drawer;
                List items;
                List invoked = itemsFn != null ? (List) itemsFn.invoke() : null;
                items = invoked != null ? invoked : EmptyList.INSTANCE;
                if (!items.isEmpty() && drawFn != null) {
                    Function0<?> onFrameStart = CanvasFrameScheduler.this.onFrameStart;
                    if (onFrameStart != null) {
                        onFrameStart.invoke();
                    }
                    // The batch path leaves pendingClear unchanged, so batching alone never leads
                    // to a clear and onIdle. A null batchHandler falls back to drawing.
                    if (CanvasFrameScheduler.this.useBatch.invoke()) {
                        Function1 handleReturnValue = CanvasFrameScheduler.this.batchHandler;
                        if (handleReturnValue != null) {
                            handleReturnValue.invoke(items);
                            if (paused) {
                                scheduled = true;
                                choreographer.postFrameCallback(frameCallback);
                                return;
                            }
                            return;
                        }
                    }
                    List<ComponentEntry> drawn = items;
                    renderer.drawWith(canvas -> {
                        drawFn.invoke(canvas, drawn);
                        return Unit.INSTANCE;
                    });
                    pendingClear = true;
                    // While paused is true, the callback reposts itself every frame; otherwise one
                    // post yields one frame.
                    if (paused) {
                        scheduled = true;
                        choreographer.postFrameCallback(frameCallback);
                        return;
                    }
                    return;
                }
                // For example, if items drop from 3 to none, the canvas is cleared and onIdle
                // runs. pendingClear=false then makes later empty frames do nothing.
                if (pendingClear && !paused) {
                    renderer.clearCanvas();
                    pendingClear = false;
                    Function0<?> idleCallback = onIdle;
                    if (idleCallback != null) {
                        idleCallback.invoke();
                    }
                }
            }
        };
    }

    public final void stop() {
        this.paused = false;
        if (this.scheduled) {
            this.choreographer.removeFrameCallback(this.frameCallback);
            this.scheduled = false;
        }
        // Any frame posted later sees no items and takes the clear branch.
        this.itemsProvider = null;
        this.drawer = null;
    }
}
