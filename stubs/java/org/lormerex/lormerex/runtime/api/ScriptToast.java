// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.api.ScriptToast
// (the runtime is not in the tree): the toasts a script shows, per runtime, on the main thread.
package org.lormerex.lormerex.runtime.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ScriptRuntime, List<Toast>> SHOWN = new WeakHashMap<>();

    private ScriptToast() {
    }

    public static void enqueueToast(Context context, ScriptRuntime runtime, String message, boolean isLong) {
        MAIN.post(() -> {
            Toast toast = Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            synchronized (SHOWN) {
                SHOWN.computeIfAbsent(runtime, r -> new CopyOnWriteArrayList<>()).add(toast);
            }
            toast.show();
        });
    }

    public static void dismissAll(ScriptRuntime runtime) {
        List<Toast> toasts;
        synchronized (SHOWN) {
            toasts = SHOWN.remove(runtime);
        }
        if (toasts == null) return;
        MAIN.post(() -> {
            for (Toast toast : toasts) toast.cancel();
        });
    }
    public static Object f(java.lang.String p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptToast.f");
    }
}
