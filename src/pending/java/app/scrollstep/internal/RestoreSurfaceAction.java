/*
 * Ends a pick on a step component and returns the overlay to its idle layout. It clears the picked
 * flag and redraws the touch view. It then refreshes the host or resets the legacy handle, moves
 * the component to the top, restores z-order by API level and tells the host trigger the drag
 * ended. On API 34 and up it may also pause the draw surface in the background, refit it to the
 * host window when no component is hit, and restore state after the frame.
 */
package app.scrollstep.internal;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.overlay.AppOverlayHost;
import app.overlay.AppVisibility;
import app.overlay.OverlayMode;

import com.garroro.app.ui.component.scrollstep.ScrollStepHandle;
import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import java.util.ArrayList;
import java.util.Iterator;


public final class RestoreSurfaceAction implements Function0 {
    public final StepComponent step;
    public final StepScrollOverlay controller;
    public final int index;

    public RestoreSurfaceAction(StepComponent step, StepScrollOverlay controller, int index) {
        this.step = step;
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        StepComponent step = this.step;
        StepScrollOverlay controller = this.controller;
        int index = this.index;
        step.picked = false;
        View touchView = (StepComponentView) controller.touchViews.get(index);
        if (touchView != null) {
            touchView.invalidate();
        }

        if (StepScrollOverlay.isApi34()) {
            AppOverlayHost.requestHostRefresh();
            AppOverlayHost.requestHostRedraw();
        } else {
            // Without isApi34 each component has its own legacy handle, which is reset and then
            // redrawn.
            ScrollStepHandle handle = (ScrollStepHandle) controller.legacyTouchViews.get(index);
            if (handle != null) {
                handle.reset();
            }

            View legacyView = (ScrollStepHandle) controller.legacyTouchViews.get(index);
            if (legacyView != null) {
                legacyView.invalidate();
            }
        }

        controller.moveToTop(index);
        int sdk = Build.VERSION.SDK_INT;
        // API 30 to 33 uses the unified touch window, the isApi34 case redraws the host, and any
        // other level raises the component's own legacy window.
        if (sdk >= 30 && sdk < 34) {
            controller.updateUnifiedTouchBounds(index);
            controller.bringTouchToFront();
        } else if (StepScrollOverlay.isApi34()) {
            AppOverlayHost.requestHostRedraw();
        } else {
            controller.bringLegacyToFront(index);
        }

        controller.hostTrigger.onDragEnded();
        OverlayMode mode;
        // The mode is DRAW_SURFACE_ONLY from API 34, ALL_OVERLAYS on 31 to 33, and null below 31;
        // only the first is acted on below.
        if (sdk >= 31) {
            if (sdk >= 34) {
                mode = OverlayMode.DRAW_SURFACE_ONLY;
            } else {
                mode = OverlayMode.ALL_OVERLAYS;
            }
        } else {
            mode = null;
        }

        if (mode == OverlayMode.DRAW_SURFACE_ONLY) {
            // Applied only while the app is not in the foreground.
            if (!AppVisibility.foreground) {
                controller.hostMode = OverlayMode.NONE;
                controller.pauseDrawSurfaceOnly();
            }
        }

        if (sdk >= 34 && controller.drawSurface.getParent() != null) {
            // The bounded draw surface is only restored while no component is being hit.
            restore: {
                ArrayList components = controller.activeComponents();
                if (!components.isEmpty()) {
                    Iterator iterator = components.iterator();

                    while (iterator.hasNext()) {
                        // A single component with a hit zone other than NONE skips the whole
                        // restore block.
                        if (((StepComponent) iterator.next()).hitZone != StepComponent.HitZone.NONE) {
                            break restore;
                        }
                    }
                }

                WindowManager.LayoutParams params = controller.touchParams;
                if (params != null) {
                    controller.fitHostWindow(params);

                    try {
                        controller.windowManager().updateViewLayout(controller.drawSurface, params);
                        Log.d("StepScroll-FC", "restoreBoundedDrawSurfaceIfIdle");
                    } catch (Throwable e) {
                        android.util.Log.e("StepScroll-FC", "restoreBoundedDrawSurfaceIfIdle failed: " + e.getMessage());
                    }
                }
            }
        }

        controller.releaseDrawSurfaceIfIdle();
        if (Build.VERSION.SDK_INT >= 34) {
            controller.restoreAfterFrame();
        }

        return Unit.INSTANCE;
    }
}
