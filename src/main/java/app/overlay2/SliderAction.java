/*
 * Function0 that runs one of two deferred actions chosen by kind, reusing its four Object fields
 * with different types per branch. Kind 0 finishes a slider layer's shrink: it restores the layer
 * bounds, shows and refreshes its touch window and brings the layer to front. On some API levels
 * it also re-adds the touch window, then ensures the draw driver has a frame posted. Any other
 * kind deletes a console project and resets two Compose states.
 */
package app.overlay2;

import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import app.ui.screen.ConsoleProjectItem;
import app.ui.screen.ConsoleViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.overlay.WindowLayoutParamsHelper;
import androidx.compose.runtime.MutableState;

public final class SliderAction implements Function0 {
    public final Object view;
    public final Object owner;
    public final Object payload;
    public final Object target;
    public final int kind;

    public SliderAction(Object target, Object payload, Object view, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ComponentEntry layer = (ComponentEntry) this.target;
                Rect bounds = (Rect) this.payload;
                TouchRegionWindow view = (TouchRegionWindow) this.view;
                SliderBOverlay slider = (SliderBOverlay) this.owner;
                // Copies the payload rectangle into the layer's own Rect instead of sharing the
                // payload object.
                layer.bounds.set(bounds);
                layer.dirty = false;
                view.setAlpha(1.0F);
                view.refresh();
                slider.bringToFront(layer.id);
                int compId = layer.id;
                // The window re-add below runs only on API levels below 30 or exactly 33; levels
                // 30 to 32 and 34 and up skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)) {
                    // API 34 / 30-32 skip
                } else {
                    TouchRegionWindow touchV = slider.views.get(compId);
                    if (touchV != null) {
                        WindowManager.LayoutParams lp = slider.viewParams.get(compId);
                        if (lp != null && touchV.getParent() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                WindowLayoutParamsHelper.applyAndroid14Flags(lp);
                                lp.windowAnimations = 0;
                            }
                            try {
                                // Remove-then-add with the stored params re-creates the touch
                                // window. Any failure is only logged, so the driver post below
                                // still happens.
                                slider.getWindowManager().removeView(touchV);
                                slider.getWindowManager().addView(touchV, lp);
                                touchV.refresh();
                            } catch (Throwable t) {
                                android.util.Log.e("SliderB-FC", "bringTouchViewToFront compId=" + compId + " failed: " + t.getMessage());
                            }
                        }
                    }
                }
                CanvasFrameScheduler driver = slider.drawDriver;
                // Same guard CanvasFrameScheduler relies on: scheduled is set before posting, so
                // at most one frame callback is pending.
                if (!driver.scheduled) {
                    driver.scheduled = true;
                    driver.choreographer.postFrameCallback(driver.frameCallback);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    slider.releaseDrawSurfaceIfIdle();
                }
                android.util.Log.d("SliderB-FC", "shrink done id=" + layer.id);
                return Unit.INSTANCE;
            }
            default: {
                ((ConsoleViewModel) this.target).deleteProject((ConsoleProjectItem) this.payload, true);
                ((MutableState) this.view).setValue(Boolean.FALSE);
                ((MutableState) this.owner).setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
