// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.engine.ScriptEngineService
// (the runtime is not in the tree): runs each source on its own thread with an engine from the
// ScriptEngineManager, reports to the listeners, and writes script errors to the global console.
package org.lormerex.lormerex.engine;

import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.execution.ExecutionConfig;
import org.lormerex.lormerex.execution.ScriptExecution;
import org.lormerex.lormerex.execution.ScriptExecutionListener;
import org.lormerex.lormerex.script.ScriptSource;
import org.mozilla.javascript.RhinoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScriptEngineService {
    private final ScriptEngineManager mScriptEngineManager;
    private final ConsoleImpl mGlobalConsole;
    private final CopyOnWriteArrayList<ScriptExecutionListener> mGlobalListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, ScriptExecution> mRunning = new ConcurrentHashMap<>();

    public ScriptEngineService(ScriptEngineManager manager, ConsoleImpl globalConsole) {
        mScriptEngineManager = manager;
        mGlobalConsole = globalConsole;
    }

    public ScriptEngineManager getScriptEngineManager() {
        return mScriptEngineManager;
    }

    public ConsoleImpl getGlobalConsole() {
        return mGlobalConsole;
    }

    public void registerGlobalScriptExecutionListener(ScriptExecutionListener listener) {
        mGlobalListeners.add(listener);
    }

    public void registerEngineLifecycleCallback(ScriptEngineManager.EngineLifecycleCallback callback) {
        mScriptEngineManager.registerEngineLifecycleCallback(callback);
    }

    public ScriptExecution execute(ScriptSource source, ScriptExecutionListener listener, ExecutionConfig config) {
        ScriptExecution execution = new ScriptExecution(source, config);
        Thread thread = new Thread(() -> run(execution, listener), "ScriptThread-" + execution.getId());
        execution.setThread(thread);
        mRunning.put(execution.getId(), execution);
        thread.start();
        return execution;
    }

    private void run(ScriptExecution execution, ScriptExecutionListener listener) {
        ScriptEngine engine = null;
        try {
            engine = mScriptEngineManager.createEngine(execution.getSource().getEngineName(), execution.getId());
            if (engine == null) {
                throw new IllegalStateException("no engine for " + execution.getSource().getEngineName());
            }
            execution.setEngine(engine);
            engine.init();
            for (ScriptExecutionListener l : mGlobalListeners) l.onStart(execution);
            if (listener != null) listener.onStart(execution);
            Object result = engine.execute(execution.getSource());
            for (ScriptExecutionListener l : mGlobalListeners) l.onSuccess(execution, result);
            if (listener != null) listener.onSuccess(execution, result);
        } catch (Throwable e) {
            mGlobalConsole.error(describe(e));
            for (ScriptExecutionListener l : mGlobalListeners) l.onException(execution, e);
            if (listener != null) listener.onException(execution, e);
        } finally {
            mRunning.remove(execution.getId());
            if (engine != null) {
                engine.destroy();
                mScriptEngineManager.removeEngine(engine);
            }
        }
    }

    /** The error text; Rhino's messages end with "(source#line)". */
    private static String describe(Throwable e) {
        if (e instanceof RhinoException) return e.getMessage();
        return e.getClass().getName() + ": " + e.getMessage();
    }

    /** Stops every running script; returns how many were running. */
    public int stopAll() {
        int n = 0;
        for (ScriptExecution execution : mRunning.values()) {
            ScriptEngine engine = execution.getEngine();
            if (engine != null) engine.forceStop();
            Thread thread = execution.getThread();
            if (thread != null) thread.interrupt();
            n++;
        }
        return n;
    }
}
