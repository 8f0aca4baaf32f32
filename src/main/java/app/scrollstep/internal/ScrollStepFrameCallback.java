/*
 * Runs one Choreographer frame for a ScrollStepRenderer, reading and updating its fields: it draws
 * the supplied components through the draw callback on the host surface and reposts itself while
 * keepAlive is set. When an active stretch ends with nothing to draw and no keepAlive, it clears
 * the canvas once and runs the idle callback.
 */
package app.scrollstep.internal;

import android.view.Choreographer;


import java.util.Collection;
import java.util.List;

public final class ScrollStepFrameCallback implements Choreographer.FrameCallback {
    public final ScrollStepRenderer renderer;

    public ScrollStepFrameCallback(ScrollStepRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Cleared first so that scheduleFrame, which only posts while this flag is false, can post
        // again.
        renderer.frameScheduled = false;
        kotlin.jvm.functions.Function0 supplier = renderer.componentsSupplier;
        kotlin.jvm.functions.Function2 draw = renderer.drawCallback;
        Collection comps = supplier != null ? (List) supplier.invoke() : null;
        // A null supplier or a null list falls back to EmptyList.INSTANCE.
        if (comps == null) comps = kotlin.collections.EmptyList.INSTANCE;
        if (!comps.isEmpty() && draw != null) {
            // LambdaDispatcher kind 9: the canvas first, then the components.
            Collection drawn = comps;
            renderer.host.drawWith(canvas -> {
                draw.invoke(canvas, drawn);
                return kotlin.Unit.INSTANCE;
            });
            renderer.wasActive = true;
            if (renderer.keepAlive) {
                renderer.frameScheduled = true;
                renderer.choreographer.postFrameCallback(renderer.frameCallback);
            }
        } else if (renderer.wasActive && !renderer.keepAlive) {
            renderer.host.clearCanvas();
            renderer.wasActive = false;
            kotlin.jvm.functions.Function0 idle = renderer.idleCallback;
            if (idle != null) idle.invoke();
        }
    }
}
