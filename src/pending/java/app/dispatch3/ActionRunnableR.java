/*
 * Runnable that dispatches on opcode to one of eight actions against a captured target. Most
 * branches are static runtime, console, capture, trash, editor and view calls. Opcode 6 instead
 * dismisses the overlay held in static fields of MainHandlerHolder, sharing those fields with
 * whatever code shows it. In that branch the target is a reason string used only in a log line;
 * the other branches cast target to the type their call expects.
 */
package app.dispatch3;

public final class ActionRunnableR implements Runnable {

    public final int opcode;
    public final Object target;

    public ActionRunnableR(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 3 and 5 cast target to the Function0 and View types their calls expect, so the
        // captured object must match the opcode.
        switch (opcode) {
            case 0:
                org.lormerex.lormerex.runtime.ScriptRuntime.Q((org.lormerex.lormerex.runtime.ScriptRuntime) target);
                return;
            case 1:
                com.stardust.lormerex.core.console.ConsoleImpl.b((com.stardust.lormerex.core.console.ConsoleImpl) target);
                return;
            case 2:
                org.lormerex.lormerex.core.image.capture.ScreenCapturer.a((org.lormerex.lormerex.core.image.capture.ScreenCapturer) target);
                return;
            case 3:
                org.lormerex.lormerex.storage.history.TrashRestoreController.g(
                    (kotlin.jvm.functions.Function0) target);
                return;
            case 4:
                org.lormerex.lormerex.ui.edit.EditorView.D((org.lormerex.lormerex.ui.edit.EditorView) target);
                return;
            case 5:
                org.lormerex.lormerex.util.ViewUtils$installFullRowRippleForwarder$1$1.b(
                    (android.view.View) target);
                return;
            case 6:
                // The cast happens before the showing check, so a non-String target throws even
                // when no overlay is shown.
                String reason = (String) target;

                // Acts only while the overlay is marked showing. Because the branch ends by
                // clearing that flag, a repeat call with nothing shown does nothing and logs
                // nothing.
                if (app.overlay.MainHandlerHolder.showing) {
                    // elapsedRealtime is monotonic, so the measured duration is not skewed by
                    // wall-clock changes.
                    long t0 = android.os.SystemClock.elapsedRealtime();

                    // Removes the overlay window and clears its state.
                    try {
                        // Cancelling the scheduled dismissTask first keeps it from running later
                        // against a window that is already gone.
                        app.overlay.MainHandlerHolder.handler.removeCallbacks(
                                app.overlay.MainHandlerHolder.dismissTask);

                        android.widget.FrameLayout overlayView = app.overlay.MainHandlerHolder.overlayView;
                        android.view.WindowManager windowManager = app.overlay.MainHandlerHolder.windowManager;

                        // Removal is skipped when either reference is null, but the fields below
                        // are still reset.
                        if (overlayView != null && windowManager != null) {
                            // The inner try reports a failing removeViewImmediate without stopping
                            // the state reset that follows.
                            try {
                                windowManager.removeViewImmediate(overlayView);
                                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                            } catch (Throwable e) {
                                kotlin.ResultKt.report(e);
                            }
                        }

                        // Clearing the view, anchor and window manager references and the pending
                        // dismissal leaves the holder in its not-shown state for the next show.
                        app.overlay.MainHandlerHolder.overlayView = null;
                        app.overlay.MainHandlerHolder.anchorView = null;
                        app.overlay.MainHandlerHolder.windowManager = null;
                        app.overlay.MainHandlerHolder.showing = false;
                        app.overlay.MainHandlerHolder.pendingDismiss = null;
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    } catch (Throwable e) {
                        // A throwable anywhere in the block is reported here, and the timing and
                        // logging below still run.
                        kotlin.ResultKt.report(e);
                    }

                    // Example: t0 of 5000 and a later reading of 5004 give dt of 4, logged as
                    // shellDismissedMs=4 with the given reason.
                    long dt = android.os.SystemClock.elapsedRealtime() - t0;
                    android.util.Log.i("RunPipeline", "shellDismissedMs=" + dt + " reason=" + reason);
                }
                return;
            // Opcode 7 and any value outside 0 to 6 treat target as an Images instance and release
            // its screen capturer.
            default:
                ((com.stardust.lormerex.runtime.api.Images) target).releaseScreenCapturer();
                return;
        }
    }
}
