/*
 * Runs one refresh tick of a StepScrollOverlay, chosen by mode. Mode 0 only asks the overlay to
 * release its draw surface if idle. Any other mode, while the overlay is attached and nothing else
 * is driving it, redraws views of picked components and advances each fading component's alpha
 * over 200 ms, asking the host trigger for another frame while a fade is still running. That mode
 * then calls scheduleRefresh whether or not the update work ran.
 */
package app.scrollstep.internal;

import android.os.Build;
import android.os.SystemClock;

import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepScrollHandleView;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.overlay.AppOverlayHost;

public final class ScrollStepTicker implements kotlin.jvm.functions.Function0 {

    /**
     * 0 selects the surface-release tick; any other value selects the refresh tick.
     */
    public final int mode;

    public final StepScrollOverlay overlay;

    public ScrollStepTicker(StepScrollOverlay stepScrollOverlay, int mode) {
        this.mode = mode;
        this.overlay = stepScrollOverlay;
    }

    public final Object invoke() {
        boolean anyPicked;
        boolean stillFading;
        int mode = this.mode;
        // Set to 1 once any component is still mid-fade after this tick; it decides whether a host
        // frame is requested at the end.
        int redrawPending = 0;
        StepScrollOverlay stepScrollOverlay = this.overlay;
        switch (mode) {
            case 0:
                stepScrollOverlay.releaseDrawSurfaceIfIdle();
                return kotlin.Unit.INSTANCE;
            default:
                // A detached overlay returns before scheduleRefresh, so no further refresh is
                // scheduled from this tick.
                if (!stepScrollOverlay.attached) {
                    return kotlin.Unit.INSTANCE;
                }
                // The picked-redraw and fade work runs only when no component is active, no fling
                // index is pending on API 34 and up, no pick is in progress, and the overlay host
                // reports no active contributors.
                if (!stepScrollOverlay.hasActiveComponent() && (Build.VERSION.SDK_INT < 34 || !StepScrollOverlay.isApi34() || ((FlingController) stepScrollOverlay.lazyState.getValue()).pendingIndex == null) && !stepScrollOverlay.pickActive) {
                    AppOverlayHost appOverlayHost = AppOverlayHost.instance;
                    if (!AppOverlayHost.hasActiveContributors()) {
                        // While the surface is suspended the picked-view redraw is skipped, but
                        // the fade update below still runs.
                        if (!stepScrollOverlay.surfaceSuspended) {
                            ArrayList list = stepScrollOverlay.components;
                            if (list == null || !list.isEmpty()) {
                                // Scans for the first picked component; an empty list skips the
                                // picked-redraw step entirely.
                                Iterator it = list.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        if (((StepComponent) it.next()).picked) {
                                            anyPicked = true;
                                            break;
                                        }
                                    } else {
                                        anyPicked = false;
                                        break;
                                    }
                                }
                                if (anyPicked) {
                                    // Only touch views whose component is picked are invalidated,
                                    // so unpicked views keep their last drawing.
                                    Iterable iterable = (Iterable) stepScrollOverlay.touchViews.values();
                                    ArrayList<StepComponentView> pickedViews = new ArrayList<>();
                                    Iterator it2 = iterable.iterator();
                                    while (it2.hasNext()) {
                                        Object next = it2.next();
                                        if (((StepComponentView) next).getComponent().picked) {
                                            pickedViews.add((StepComponentView) next);
                                        }
                                    }
                                    for (StepComponentView pickedView : pickedViews) {
                                        pickedView.invalidate();
                                    }
                                    // On the API 34 path one host redraw covers all picked
                                    // components; otherwise each legacy handle view of a picked
                                    // component is invalidated on its own.
                                    if (StepScrollOverlay.isApi34()) {
                                        AppOverlayHost appOverlayHost2 = AppOverlayHost.instance;
                                        AppOverlayHost.requestHostRedraw();
                                    } else {
                                        for (Object it3 : (Iterable) stepScrollOverlay.legacyTouchViews.values()) {
                                            StepScrollHandleView stepScrollHandleView = (StepScrollHandleView) it3;
                                            if (stepScrollHandleView.getComponent().picked) {
                                                stepScrollHandleView.invalidate();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // One timestamp is shared by all components in this tick, so every fade
                        // advances by the same elapsed time.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        for (StepComponent stepComponent : (ArrayList<StepComponent>) stepScrollOverlay.components) {
                            if (stepComponent.fading) {
                                LinkedHashMap flashStart = stepScrollOverlay.flashStart;
                                Integer id = stepComponent.id;
                                Object obj = flashStart.get(id);
                                // The first tick that sees a component fading records now as its
                                // start; later ticks reuse that start.
                                if (obj == null) {
                                    obj = Long.valueOf(elapsedRealtime);
                                    flashStart.put(id, obj);
                                }
                                // Alpha is elapsed milliseconds over 200, clamped to 0..1: 50 ms
                                // after the start gives 0.25, and 300 ms gives 1.
                                float r = kotlin.ranges.RangesKt.coerceIn(((float) (elapsedRealtime - ((Number) obj).longValue())) / 200.0f, 0.0f, 1.0f);
                                stepScrollOverlay.componentAlpha.put(Integer.valueOf(stepComponent.id), Float.valueOf(r));
                                // Below 1 the fade is still running, so the component's touch view
                                // and its tile or legacy handle are redrawn and another frame is
                                // wanted.
                                if (r < 1.0f) {
                                    StepComponentView stepComponentView = (StepComponentView) stepScrollOverlay.touchViews.get(Integer.valueOf(stepComponent.id));
                                    if (stepComponentView != null) {
                                        stepComponentView.invalidate();
                                    }
                                    if (StepScrollOverlay.isApi34()) {
                                        AppOverlayHost appOverlayHost3 = AppOverlayHost.instance;
                                        // Tile keys are scrollstep: followed by the component id,
                                        // for example scrollstep:7.
                                        AppOverlayHost.invalidateTileCache("scrollstep:" + stepComponent.id);
                                        AppOverlayHost.scheduleDragFrame();
                                    } else {
                                        StepScrollHandleView stepScrollHandleView2 = (StepScrollHandleView) stepScrollOverlay.legacyTouchViews.get(Integer.valueOf(stepComponent.id));
                                        if (stepScrollHandleView2 != null) {
                                            stepScrollHandleView2.invalidate();
                                        }
                                    }
                                    stillFading = true;
                                } else {
                                    // At full alpha the fade is finished: the flag and start time
                                    // are dropped so a later fade starts from zero, and on API 34
                                    // the tile cache is refreshed once more.
                                    stepComponent.fading = false;
                                    stepScrollOverlay.flashStart.remove(Integer.valueOf(stepComponent.id));
                                    if (StepScrollOverlay.isApi34()) {
                                        AppOverlayHost appOverlayHost4 = AppOverlayHost.instance;
                                        AppOverlayHost.invalidateTileCache("scrollstep:" + stepComponent.id);
                                        AppOverlayHost.requestHostRedraw();
                                    }
                                    stillFading = false;
                                }
                            } else {
                                stillFading = false;
                            }
                            if (stillFading) {
                                redrawPending = 1;
                            }
                        }
                        // hostTrigger gets a single scheduleFrame for the whole tick, however many
                        // components are still fading.
                        if (redrawPending != 0) {
                            stepScrollOverlay.hostTrigger.scheduleFrame();
                        }
                    }
                }
                // Reached whenever the overlay is attached, whether or not the update work above
                // ran.
                stepScrollOverlay.scheduleRefresh();
                return kotlin.Unit.INSTANCE;
        }
    }
}
