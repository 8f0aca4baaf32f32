package org.lormerex.lormerex.zhiliu;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.lormerex.lormerex.engine.ScriptEngineManager;
import org.lormerex.lormerex.execution.ScriptExecuteActivity;
import org.lormerex.lormerex.execution.ScriptExecutionTask;
import org.lormerex.lormerex.script.ScriptSource;
import org.lormerex.lormerex.script.StringScriptSource;

/**
 * 调用原 ScriptExecuteActivity.execute；在隔离进程中另把字符串脚本转交
 * ZhiliuUiExecHook.executeUiScript(name, script)。
 */
public final class ZhiliuUiExecRedirect {

    private static final String HOOK_CLASS = "com.garroro.app.engine.ZhiliuUiExecHook";

    private static volatile boolean resolved = false;
    private static Method hookExecuteUiScript;

    private ZhiliuUiExecRedirect() {
    }

    /**
     * The original execute always runs first. Forwarding happens afterwards and cannot change the
     * returned value. That value is null when the original call itself fails.
     */
    public static ScriptExecuteActivity.ActivityScriptExecution executeUi(Context ctx,
                                                                          ScriptEngineManager engineManager,
                                                                          ScriptExecutionTask task) {
        ScriptExecuteActivity.ActivityScriptExecution result = callOriginal(ctx, engineManager, task);
        // 转交失败不影响原执行结果。
        try {
            forwardIfIsolated(task);
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static void forwardIfIsolated(ScriptExecutionTask task) {
        int uid = android.os.Process.myUid();
        // 仅在隔离进程 uid 范围内转交。
        if (uid < 99000 || uid > 99999) return;
        ScriptSource src = task.getSource();
        // Only in-memory string scripts are forwarded; every other source type is left to the
        // original execution alone.
        if (!(src instanceof StringScriptSource)) return;
        StringScriptSource s = (StringScriptSource) src;
        String name = s.getName();
        String script = s.getScript();
        Method m = hook();
        if (m == null) return;
        try {
            // The hook's return value is ignored, and its exceptions are swallowed.
            m.invoke(null, name, script);
        } catch (Throwable ignored) {
        }
    }

    private static ScriptExecuteActivity.ActivityScriptExecution callOriginal(Context ctx,
                                                                              ScriptEngineManager engineManager,
                                                                              ScriptExecutionTask task) {
        try {
            // Resolved reflectively on every call. Any failure yields null, including an exception
            // thrown inside execute itself, which arrives wrapped in InvocationTargetException.
            Method originalExecute = ScriptExecuteActivity.class.getMethod(
                    "execute",
                    Context.class,
                    ScriptEngineManager.class,
                    ScriptExecutionTask.class);
            Object result = originalExecute.invoke(
                    null,
                    ctx,
                    engineManager,
                    task);
            return (ScriptExecuteActivity.ActivityScriptExecution) result;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Method hook() {
        resolve();
        return hookExecuteUiScript;
    }

    private static synchronized void resolve() {
        if (resolved) return;
        try {
            // Class.forName 同时会初始化 hook 类。
            Class<?> clazz = Class.forName(HOOK_CLASS);
            // The hook must be a public static method taking exactly (String, String), or
            // forwarding is skipped.
            hookExecuteUiScript = findStatic(clazz, "executeUiScript", new Class<?>[]{String.class, String.class});
        } catch (Throwable t) {
            hookExecuteUiScript = null;
        }
        // Marked resolved even after a failed lookup, so the class is loaded at most once per
        // process.
        resolved = true;
    }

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
