package org.lormerex.lormerex.zhiliu;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.ScriptToast;
import org.lormerex.lormerex.util.ViewUtils;

/**
 * Each toast first passes the internal-signal filter, then goes to an optional hook class found by
 * reflection. Only if the hook does not claim it does the built-in toast run.
 */
public final class ZhiliuToastRedirect {

    private static final String HOOK_CLASS = "com.garroro.app.engine.ZhiliuIsolatedToastHook";
    /**
     * Matched as substrings anywhere in the message; a message containing any of these is dropped
     * and never shown.
     */
    private static final String[] INTERNAL_SIGNALS = new String[]{
            "GARRORO_PROBE:",
            "AUTO_LOCATOR_NOT_FOUND",
            "AUTO_CLICK_REJECTED",
            "AUTO_VERIFY_NO_EVIDENCE",
            "AUTO_VERIFY_SELECTOR_ERROR",
            "AUTO_VERIFY_SWIPE_ERROR"
    };

    /**
     * Set after the first lookup even when it fails, so a missing hook class is not searched for
     * again.
     */
    private static volatile boolean resolved = false;
    private static Method hookEnqueue;
    private static Method hookDismiss;

    private ZhiliuToastRedirect() {
    }

    public static void enqueueToast(Context ctx, ScriptRuntime runtime, String msg, boolean isLong) {
        // Filtering before forwarding keeps signals away from the hook as well as the screen.
        if (isInternalSignal(msg)) return;
        if (forwardToast(msg, isLong)) return;
        ScriptToast.enqueueToast(ctx, runtime, msg, isLong);
    }

    public static void dismissAll(ScriptRuntime runtime) {
        if (forwardDismissAll()) return;
        ScriptToast.dismissAll(runtime);
    }

    public static void showToastViewUtils(Context context, CharSequence message, boolean isLong) {
        if (isInternalSignal(message)) return;
        if (forwardViewToast(message, isLong)) return;
        ViewUtils.showToast(context, message, isLong);
    }

    /**
     * The resource-id overloads skip the internal-signal filter. If the text cannot be resolved,
     * the id goes straight to ViewUtils.
     */
    public static void showToastViewUtils(Context context, int resId) {
        String msg = resolveResourceText(context, resId);
        if (msg != null && forwardViewToast(msg, false)) return;
        ViewUtils.showToast(context, resId);
    }

    public static void showToastViewUtils(Context context, int resId, boolean isLong) {
        String msg = resolveResourceText(context, resId);
        if (msg != null && forwardViewToast(msg, isLong)) return;
        ViewUtils.showToast(context, resId, isLong);
    }

    public static void showToastViewUtils(Context context, CharSequence message) {
        if (isInternalSignal(message)) return;
        if (forwardViewToast(message, false)) return;
        ViewUtils.showToast(context, message);
    }

    private static boolean forwardToast(String msg, boolean isLong) {
        Method hook = hookEnqueue();
        if (hook == null) return false;
        try {
            Object result = hook.invoke(null, msg, isLong);
            // The hook claims the toast only by returning Boolean.TRUE; false, null or any other
            // value falls back to the built-in toast.
            return Boolean.TRUE.equals(result);
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean forwardDismissAll() {
        Method hook = hookDismiss();
        if (hook == null) return false;
        try {
            Object result = hook.invoke(null);
            return Boolean.TRUE.equals(result);
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean forwardViewToast(CharSequence message, boolean isLong) {
        if (message == null) return false;
        return forwardToast(message.toString(), isLong);
    }

    private static String resolveResourceText(Context context, int resId) {
        try {
            return context.getString(resId);
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean isInternalSignal(CharSequence message) {
        if (message == null) return false;
        String msg = message.toString();
        for (String signal : INTERNAL_SIGNALS) {
            if (msg.contains(signal)) return true;
        }
        return false;
    }

    private static Method hookEnqueue() {
        resolve();
        return hookEnqueue;
    }

    private static Method hookDismiss() {
        resolve();
        return hookDismiss;
    }

    private static synchronized void resolve() {
        if (resolved) return;
        try {
            // Loading through Class.forName also initializes the hook class.
            Class<?> clazz = Class.forName(HOOK_CLASS);
            hookEnqueue = findStatic(clazz, "enqueueToast", new Class<?>[]{String.class, boolean.class});
            // No parameter types means an empty array, so only a zero-argument method matches.
            hookDismiss = findStatic(clazz, "dismissAllToasts");
        } catch (Throwable t) {
            hookEnqueue = null;
            hookDismiss = null;
        }
        resolved = true;
    }

    /**
     * Searches public methods only, inherited ones included. Parameter types must match exactly,
     * so a boxed Boolean does not match boolean. The first match wins.
     */
    private static Method findStatic(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Method method : clazz.getMethods()) {
            if (!method.getName().equals(name)) continue;
            if (!Modifier.isStatic(method.getModifiers())) continue;
            if (!Arrays.equals(method.getParameterTypes(), parameterTypes)) continue;
            return method;
        }
        return null;
    }
}
