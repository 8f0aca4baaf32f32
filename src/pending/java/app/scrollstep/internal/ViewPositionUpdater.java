/*
 * Moves an overlay window to a new position and size, then waits several frames before making the
 * view visible and running a follow-up. updatePosition first draws through the surface view. It
 * applies the layout directly for a StepComponentView, or through the handle's own method for a
 * ScrollStepHandle. It then starts the countdown in postHedgeFrame, which DeferredFrameCallback
 * drives one frame at a time.
 */
package app.scrollstep.internal;

import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.overlay2.DetachableSurfaceView;

import layout.WindowLayoutParamsHelper;
import ranges.MathUtil;
import support.ActionWrapper;

import com.garroro.app.ui.component.scrollstep.ScrollStepHandle;

public final class ViewPositionUpdater {
    public final WindowManager windowManager;
    public final DetachableSurfaceView controller;
    public final Choreographer choreographer;
    public volatile int frameCount;

    public ViewPositionUpdater(WindowManager windowManager, DetachableSurfaceView controller) {
        this.windowManager = windowManager;
        this.controller = controller;
        this.choreographer = Choreographer.getInstance();
        // Countdown length used by every updatePosition call.
        this.frameCount = MathUtil.nextInRange(2, 1, 6);
    }

    public final void updatePosition(View view, WindowManager.LayoutParams params, int x, int y, int width, int height,
            Function1<? super Canvas, Unit> draw, Function0<Unit> action) {
        controller.drawWith(draw);
        boolean positioned = false;
        if (view instanceof StepComponentView) {
            StepComponentView surface = (StepComponentView) view;
            // From API 34 window animations are cleared, so the move applies without a transition.
            if (Build.VERSION.SDK_INT >= 34) {
                WindowLayoutParamsHelper.clearAnimationFlags(params);
                params.windowAnimations = 0;
            }

            params.x = x;
            params.y = y;
            // Width and height are clamped to at least 1 px, so a width of 0 becomes 1.
            params.width = width < 1 ? 1 : width;
            params.height = height < 1 ? 1 : height;

            try {
                windowManager.updateViewLayout(surface, params);
                positioned = true;
            } catch (Throwable e) {
                android.util.Log.e("StepScroll-TV", "updateViewLayout failed: " + e.getMessage());
            }
        } else if (view instanceof ScrollStepHandle) {
            ScrollStepHandle handle = (ScrollStepHandle) view;
            positioned = handle.updateOverlayLayout(windowManager, params, x, y, width, height, true);
        }

        // Also true for a view of any other type; the countdown still runs, so the view is shown
        // and the action runs anyway.
        if (!positioned) {
            Log.w("StepScroll-Hedge", "updatePositionNoAnimation failed; still hedge dual-frame");
        }

        this.postHedgeFrame(view, action, this.frameCount);
    }

    // Waits the given number of frames before showing the view and running the action.
    public final void postHedgeFrame(View view, Function0<Unit> action, int frames) {
        // At zero frames the view is made opaque and the action is launched on the main scope; a
        // start of 2 counts down through 1 to 0 over two frames.
        if (frames <= 0) {
            view.setAlpha(1.0F);
            view.invalidate();
            ScrollStepThreads.launchOnMain(new ActionWrapper(action, 7));
            return;
        }
        DeferredFrameCallback callback = new DeferredFrameCallback(this, view, action, frames);
        choreographer.postFrameCallback(callback);
    }
}
