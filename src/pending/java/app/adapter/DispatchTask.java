/*
 * Bundles thirteen unrelated deferred actions behind one Function0, selected by the tag given at
 * construction, with target cast to the type each branch needs. The branches build an AssetManager
 * by reflection, queue a display fallback, warm a script engine, stop or dismiss UI, re-lay out
 * scroll-step overlays and update view-model state flows. Branches 0, 5 and 6 return a computed
 * value and all the others return Unit. Every Throwable raised inside a branch leaves invoke as
 * the original object.
 */
package app.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.garroro.app.service.FloatingBallService;
import com.garroro.app.service.toolbar.ExploreController;
import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepFloatingService;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;
import com.garroro.app.ui.component.scrollstep.ScrollStepHandle;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.images.ImageResultHandler;
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.mozilla.javascript.Scriptable;

import app.scrollstep.internal.StepComponentView;
import app.scrollstep.internal.CropOverlay;
import app.assistant.ui.ArrowPopup;
import app.assistant.ui.PopupEvent;
import app.overlay.AppOverlayHost;
import app.helper.ConnectionViewModel;
import app.dispatch2.DisplayController;
import app.runtime.ByteArrayUtils;
import app.runtime2.EnginePool;
import app.runtime2.EnginePrewarmCoordinator;
import app.runtime2.UpstreamReflectiveScriptRunner;
import app.ui.screen.ConsoleUiState;
import app.ui.screen.ConsoleViewModel;
import app.ui.screen.ProjectWorkspaceUiState;
import app.ui.screen.ProjectWorkspaceViewModel;
import app.core.EngineFlags;
import app.text.BuilderAppender;

public final class DispatchTask implements kotlin.jvm.functions.Function0 {
    public final int tag;
    public final Object target;

    /**
     * The context is not stored; tag 7 makes invoke report the media projection message to the
     * handler.
     */
    public DispatchTask(Context context, ImageResultHandler handler) {
        this.tag = 7;
        this.target = handler;
    }

    /**
     * Tags 0 to 11 pick their own cases; any other tag reaches the default branch, which casts
     * target to ProjectWorkspaceViewModel.
     */
    public DispatchTask(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Wrapping the whole switch lets checked reflection exceptions from case 0 escape without
        // being wrapped in another exception type.
        try {
            switch (this.tag) {
                case 0:
                    // The AssetManager is created through its no-argument constructor by
                    // reflection and pointed at the plugin host's asset path before it is
                    // returned.
                    AssetManager assetManager = (AssetManager) AssetManager.class.getConstructor(new Class[0]).newInstance(new Object[0]);
                    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, ((NpmModuleBridge.PluginHost) this.target).assetPath);
                    return assetManager;
                case 1:
                    ConnectionViewModel.FallbackKind fallbackKind = ConnectionViewModel.FallbackKind.AWAKE_UNAVAILABLE;
                    DisplayController displayController = (DisplayController) this.target;
                    displayController.getClass();
                    Collection pendingCollection = ByteArrayUtils.listOf(fallbackKind);
                    if (!pendingCollection.isEmpty()) {
                        // Adding under the pendingStates monitor makes the add a single step for
                        // any other code that synchronizes on that collection.
                        synchronized (displayController.pendingStates) {
                            displayController.pendingStates.addAll(pendingCollection);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                case 2:
                    UpstreamReflectiveScriptRunner upstreamReflectiveScriptRunner = (UpstreamReflectiveScriptRunner) this.target;
                    // With prewarm disabled, this case does nothing and returns Unit.INSTANCE.
                    if (EngineFlags.prewarmEnabled) {
                        // The global hook is registered before any instance is fetched, and
                        // prewarming is flagged enabled before warmEngine runs.
                        RhinoCompatHooks.INSTANCE.ensureGlobalHookRegistered();
                        upstreamReflectiveScriptRunner.getLormeRexInstance();
                        Object lormeRexInstance = upstreamReflectiveScriptRunner.lormeRexInstance;
                        // The engine service is requested only when getLormeRexInstance left a
                        // non-null instance in the field.
                        if (lormeRexInstance != null) {
                            upstreamReflectiveScriptRunner.getScriptEngineService(lormeRexInstance);
                        }
                        UpstreamReflectiveScriptRunner.getDefaultExecutionConfig();
                        Object lock = EnginePrewarmCoordinator.lock;
                        EnginePrewarmCoordinator.enabled = true;
                        EnginePool.instance.getClass();
                        int poolSize = EnginePool.poolSize();
                        Object warmResult;
                        try {
                            // Asks for a warm engine with the current pool size,
                            // EnginePool.lastServedWd and true; a throw becomes a failed Result
                            // instead of escaping.
                            warmResult = upstreamReflectiveScriptRunner.warmEngine(poolSize, EnginePool.lastServedWd, true);
                        } catch (Throwable th) {
                            warmResult = kotlin.ResultKt.createFailure(th);
                        }
                        Throwable failure = kotlin.Result.a(warmResult);
                        if (failure != null) {
                            androidx.fragment.app.o_2.f("refillOneWarmedEngineIgnoringActiveSession: ", failure.getMessage(), "AutoJs6UpstreamRunner");
                        }
                        // A failed result becomes FALSE so the Boolean cast below sees a Boolean;
                        // for example, if warmEngine throws, the message is logged, warmResult
                        // turns FALSE and the final branch is skipped.
                        Boolean bool = Boolean.FALSE;
                        if (warmResult instanceof kotlin.Result.Failure) {
                            warmResult = bool;
                        }
                        if (((Boolean) warmResult).booleanValue()) {
                            Object refilledLock = EnginePrewarmCoordinator.lock;
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                case 3:
                    // With no controller the branch returns Unit and does nothing else.
                    ExploreController exploreController = ((FloatingBallService) this.target).exploreController;
                    if (exploreController != null) {
                        exploreController.stop();
                    }
                    return kotlin.Unit.INSTANCE;
                case 4:
                    ArrowPopup arrowPopup = (ArrowPopup) this.target;
                    // The popup is dismissed before its callback is told HIDE_SAME_BOUNDS.
                    arrowPopup.dismiss();
                    PopupEvent hideEvent = PopupEvent.HIDE_SAME_BOUNDS;
                    arrowPopup.callback.invoke(hideEvent);
                    return kotlin.Unit.INSTANCE;
                case 5:
                    return StorageNativeObject.Getter.compute((Scriptable) this.target);
                case 6:
                    return ExplorerView.ExplorerItemViewHolder.compute((ExplorerView.ExplorerItemViewHolder) this.target);
                case 7:
                    // The handler gets a null result and a message made of the
                    // NEED_MEDIA_PROJECTION: prefix plus fixed text; an extra clause is appended
                    // on SDK 29 or lower, so SDK 29 gets it and SDK 30 does not.
                    String message = BuilderAppender.concat("NEED_MEDIA_PROJECTION:",
                            "需要屏幕录制授权才能截图".concat(Build.VERSION.SDK_INT <= 29 ? "；请允许后台弹出界面与存储权限" : ""));
                    ((ImageResultHandler) this.target).invoke(null, message);
                    return kotlin.Unit.INSTANCE;
                case 8:
                    ((CropOverlay.CropView) this.target).tipAlpha = 0.0f;
                    ((CropOverlay.CropView) this.target).invalidate();
                    return kotlin.Unit.INSTANCE;
                case 9:
                    // Re-lays out the scroll-step overlay; nothing happens when the service has no
                    // overlay manager.
                    StepScrollOverlay stepScrollOverlay = ((StepFloatingService) this.target).overlayManager;
                    if (stepScrollOverlay != null) {
                        // On SDK 34 and up the host bounds are synced before the screen size is
                        // read again.
                        if (Build.VERSION.SDK_INT >= 34) {
                            AppOverlayHost.instance.syncBounds();
                        }
                        stepScrollOverlay.updateScreenSize();
                        for (StepComponent stepComponent : stepScrollOverlay.components) {
                            // Only components whose hitZone is NONE are clamped and laid out with
                            // the new screen width and height; the others keep their current
                            // placement.
                            if (stepComponent.hitZone == StepComponent.HitZone.NONE) {
                                stepScrollOverlay.clampToScreen(stepComponent);
                                stepScrollOverlay.renderer.layout(stepComponent.anchor, stepComponent, stepScrollOverlay.screenWidth, stepScrollOverlay.screenHeight);
                            }
                        }
                        if (StepScrollOverlay.isApi34()) {
                            stepScrollOverlay.refreshHostHotRect();
                            // Each component's legacy handle is looked up twice and each lookup is
                            // null-checked on its own, so a missing handle is skipped for both the
                            // sync and the invalidate.
                            for (StepComponent stepComponent2 : stepScrollOverlay.components) {
                                ScrollStepHandle scrollStepHandle = (ScrollStepHandle) stepScrollOverlay.legacyTouchViews.get(stepComponent2.id);
                                if (scrollStepHandle != null) {
                                    scrollStepHandle.syncPosition();
                                }
                                ScrollStepHandle scrollStepHandle2 = (ScrollStepHandle) stepScrollOverlay.legacyTouchViews.get(stepComponent2.id);
                                if (scrollStepHandle2 != null) {
                                    scrollStepHandle2.invalidate();
                                }
                            }
                            AppOverlayHost appOverlayHost = AppOverlayHost.instance;
                            // The host redraw is requested once, after all handles are updated.
                            AppOverlayHost.requestHostRedraw();
                        } else {
                            int sdkInt = Build.VERSION.SDK_INT;
                            // Bounds are reset only for SDK 30 through 33; for example, 33 resets
                            // while 29 skips it.
                            if (sdkInt >= 30 && sdkInt < 34) {
                                stepScrollOverlay.resetAllBounds();
                            }
                            for (StepComponent stepComponent3 : stepScrollOverlay.components) {
                                ScrollStepHandle scrollStepHandle3 = (ScrollStepHandle) stepScrollOverlay.legacyTouchViews.get(stepComponent3.id);
                                if (scrollStepHandle3 != null) {
                                    scrollStepHandle3.syncPosition();
                                }
                                ScrollStepHandle scrollStepHandle4 = (ScrollStepHandle) stepScrollOverlay.legacyTouchViews.get(stepComponent3.id);
                                if (scrollStepHandle4 != null) {
                                    scrollStepHandle4.invalidate();
                                }
                                StepComponentView stepComponentView = (StepComponentView) stepScrollOverlay.touchViews.get(stepComponent3.id);
                                if (stepComponentView != null) {
                                    stepComponentView.invalidate();
                                }
                                // fire runs once per component inside the loop, so an overlay with
                                // no components never fires it.
                                stepScrollOverlay.hostTrigger.fire();
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                case 10:
                    ConsoleViewModel consoleViewModel = (ConsoleViewModel) this.target;
                    // The last run target is cleared before the state update below.
                    consoleViewModel.lastRunTarget = null;
                    // Compare-and-set retry loop: if another writer changes uiState between
                    // getValue and compareAndSet, the copy is rebuilt from the newer value, so no
                    // concurrent update is lost.
                    while (true) {
                        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = consoleViewModel.uiState;
                        Object value = mutableStateFlow.getValue();
                        // The new state is a copy of the current one that carries a fixed notice
                        // string.
                        if (mutableStateFlow.compareAndSet(value, ConsoleUiState.copy((ConsoleUiState) value, false, false, false, null, null, null, false, null, null, false, "脚本仍在准备或运行中，请稍候…", null, null, null, false, null, null, 244735))) {
                            break;
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                case 11:
                    ((Function1) this.target).invoke("回收站");
                    return kotlin.Unit.INSTANCE;
                default:
                    // The same compare-and-set loop as case 10, run on the workspace state; the
                    // copy includes an empty list, and invoke returns from inside the loop once
                    // the set succeeds.
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = ((ProjectWorkspaceViewModel) this.target).state;
                    while (true) {
                        Object value2 = mutableStateFlow2.getValue();
                        if (mutableStateFlow2.compareAndSet(value2, ProjectWorkspaceUiState.copy((ProjectWorkspaceUiState) value2, null, null, false, null, null, null, null, null, null, null, false, false, null, null, null, kotlin.collections.EmptyList.INSTANCE, false, null, null, false, null, false, 8323071))) {
                            return kotlin.Unit.INSTANCE;
                        }
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the catch
            // block a terminating statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original Throwable is thrown with
        // its own type.
        throw (T) thrown;
    }
}
