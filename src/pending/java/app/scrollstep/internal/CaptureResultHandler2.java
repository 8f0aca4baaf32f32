/*
 * Handles two kinds of two-argument results, picked by mode. Mode 0 takes a capture result for a
 * CropOverlay: a bitmap opens the cropper, a message carrying the media-projection prefix starts a
 * permission request, and any other failure runs the overlay's failure callback and shows a toast.
 * Other modes take a start or stop flag for a ScriptActivityTracker, updating the tracker,
 * ModuleCache and the cached session fields under their locks and logging a session event.
 */
package app.scrollstep.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.garroro.app.AutomationApplication;
import com.garroro.app.service.scriptprocess.ModuleCache;
import com.garroro.app.service.scriptprocess.ScriptActivityTracker;
import com.garroro.app.service.scriptprocess.ScriptProcessState2;

import app.dispatch2.ValueSupplier;
import app.share.RiskTelemetry;

public final class CaptureResultHandler2 implements kotlin.jvm.functions.Function2 {

    /**
     * 0 selects the capture branch; any other value selects the script-session branch, which casts
     * target and context to other types.
     */
    public final int mode;

    public final Object target;

    public final Context context;

    public CaptureResultHandler2(Context context, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.context = context;
    }

    public final Object invoke(Object obj, Object obj2) {
        boolean needsProjection;
        switch (this.mode) {
            case 0: {
                CropOverlay owner = (CropOverlay) this.target;
                Context context = this.context;
                Bitmap bitmap = (Bitmap) obj;
                String str = (String) obj2;
                // A non-null bitmap wins: the cropper opens and the message is ignored.
                if (bitmap != null) {
                    owner.showCropper(bitmap);
                    return kotlin.Unit.INSTANCE;
                }
                // Case-sensitive prefix test; a null message counts as a plain failure, not as a
                // permission need.
                if (str != null && kotlin.text.StringsKt.startsWith(str, "NEED_MEDIA_PROJECTION:", false)) {
                    needsProjection = true;
                } else {
                    needsProjection = false;
                }
                // A non-null message goes through k9.u_2.c0 with the prefix; a null message
                // becomes fixed fallback text for the toast.
                if (str != null) {
                    str = k9.u_2.c0(str, "NEED_MEDIA_PROJECTION:");
                } else {
                    str = "截图失败";
                }
                // Both paths reset capturing first; the permission path hands ScreenCapture a new
                // CaptureResultHandler for the same overlay and context.
                if (needsProjection) {
                    owner.capturing = false;
                    ScreenCapture screenCapture = ScreenCapture.INSTANCE;
                    CaptureResultHandler handler = new CaptureResultHandler(owner, context);
                    screenCapture.getClass();
                    ScreenCapture.requestCapturePermission(handler, context);
                } else {
                    owner.capturing = false;
                    ValueSupplier onFailure = owner.onFailure;
                    if (onFailure != null) {
                        onFailure.invoke();
                    }
                    Toast.makeText(context, str, 1).show();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ScriptActivityTracker tracker = (ScriptActivityTracker) this.target;
                AutomationApplication app = (AutomationApplication) this.context;
                // obj is the start flag and obj2 the text for the tracker; a null obj throws on
                // unboxing.
                boolean booleanValue = (Boolean) obj;
                String str2 = (String) obj2;
                if (booleanValue) {
                    // On true the text is submitted, then run.session.start is logged with pkg and
                    // run taken from the cached token and path, or with an empty detail if either
                    // is null.
                    tracker.submit(str2);
                    try {
                        RiskTelemetry telemetry = app.getTelemetry();
                        String session;
                        synchronized (ScriptProcessState2.LOCK) {
                            session = "";
                            if (!(ScriptProcessState2.cachedToken == null || ScriptProcessState2.cachedPath == null)) {
                                session = "pkg=" + ScriptProcessState2.cachedToken + ";run=" + ScriptProcessState2.cachedPath;
                            }
                        }
                        telemetry.logEvent("run.session.start", session);
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                } else {
                    // On false the pending text is read under the tracker lock and, when
                    // non-blank, removed from ModuleCache.entries; entryIndex is touched only if
                    // an entry was actually removed.
                    String pendingText;
                    synchronized (tracker.lock) {
                        pendingText = tracker.pendingText;
                    }
                    if (pendingText != null && !kotlin.text.StringsKt.isBlank(pendingText)) {
                        synchronized (ModuleCache.LOCK) {
                            if (ModuleCache.entries.remove(pendingText) != null) {
                                ModuleCache.entryIndex.remove(pendingText);
                            }
                        }
                    }
                    // The version read under the tracker lock is passed to scheduleDelayed with
                    // zero delays.
                    long version;
                    synchronized (tracker.lock) {
                        version = tracker.version;
                    }
                    Log.i("RuntimeCacheClear", "runtimeCacheClearScheduled firstDelayMs=0");
                    tracker.scheduleDelayed(version, 0L, 0L);
                    try {
                        RiskTelemetry telemetry = app.getTelemetry();
                        String session;
                        // Here the detail is built and both cached fields are nulled inside one
                        // lock, so the end event carries the values from before clearing.
                        synchronized (ScriptProcessState2.LOCK) {
                            session = "";
                            if (!(ScriptProcessState2.cachedToken == null || ScriptProcessState2.cachedPath == null)) {
                                session = "pkg=" + ScriptProcessState2.cachedToken + ";run=" + ScriptProcessState2.cachedPath;
                            }
                            ScriptProcessState2.cachedToken = null;
                            ScriptProcessState2.cachedPath = null;
                        }
                        telemetry.logEvent("run.session.end", session);
                    } catch (Throwable th2) {
                        kotlin.ResultKt.createFailure(th2);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
