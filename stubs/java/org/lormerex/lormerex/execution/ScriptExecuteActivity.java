// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.execution.ScriptExecuteActivity
// (the runtime is not in the tree): the runner of UI-mode scripts. The stand-in runs the task's
// source on a new engine from the manager, on a thread of its own, and tells the task's listener.
package org.lormerex.lormerex.execution;

import android.app.Activity;
import android.content.Context;

import org.lormerex.lormerex.engine.ScriptEngine;
import org.lormerex.lormerex.engine.ScriptEngineManager;

public class ScriptExecuteActivity extends Activity {

    /** One run of a UI-mode script. */
    public static class ActivityScriptExecution extends ScriptExecution {
        public ActivityScriptExecution(ScriptExecutionTask task) {
            super(task.getSource(), task.getConfig());
        }
    }

    public static ActivityScriptExecution execute(Context context, ScriptEngineManager manager, ScriptExecutionTask task) {
        ActivityScriptExecution execution = new ActivityScriptExecution(task);
        ScriptExecutionListener listener = task.getListener();
        Thread thread = new Thread(() -> {
            ScriptEngine engine = manager.createEngine(task.getSource().getEngineName(), execution.getId());
            if (engine == null) {
                if (listener != null) {
                    listener.onException(execution, new IllegalStateException("no engine for " + task.getSource().getEngineName()));
                }
                return;
            }
            execution.setEngine(engine);
            try {
                if (listener != null) listener.onStart(execution);
                engine.init();
                Object result = engine.execute(task.getSource());
                if (listener != null) listener.onSuccess(execution, result);
            } catch (Throwable e) {
                if (listener != null) listener.onException(execution, e);
            } finally {
                engine.destroy();
                manager.removeEngine(engine);
            }
        }, "ScriptExecuteActivity-" + execution.getId());
        execution.setThread(thread);
        thread.start();
        return execution;
    }
}
