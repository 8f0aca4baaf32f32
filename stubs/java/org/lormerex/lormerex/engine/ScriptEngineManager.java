// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.engine.ScriptEngineManager
// (the runtime is not in the tree): engine suppliers by engine name, and engine lifecycle callbacks.
package org.lormerex.lormerex.engine;

import org.lormerex.lormerex.tool.Supplier;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ScriptEngineManager {

    public interface EngineLifecycleCallback {
        void onEngineCreate(ScriptEngine engine);

        void onEngineRemove(ScriptEngine engine);
    }

    private final Map<String, Supplier<ScriptEngine>> mEngineSuppliers = new HashMap<>();
    private final Set<EngineLifecycleCallback> mEngineLifecycleCallbacks = new LinkedHashSet<>();

    public synchronized void registerEngine(String name, Supplier<ScriptEngine> supplier) {
        mEngineSuppliers.put(name, supplier);
    }

    public synchronized void registerEngineLifecycleCallback(EngineLifecycleCallback callback) {
        mEngineLifecycleCallbacks.add(callback);
    }

    /** Takes an engine from the supplier registered for the name; null when none is registered. */
    public ScriptEngine createEngine(String name, int id) {
        Supplier<ScriptEngine> supplier;
        synchronized (this) {
            supplier = mEngineSuppliers.get(name);
        }
        if (supplier == null) return null;
        ScriptEngine engine = (ScriptEngine) (Object) supplier.get();
        if (engine == null) return null;
        engine.setId(id);
        for (EngineLifecycleCallback callback : callbacks()) {
            callback.onEngineCreate(engine);
        }
        return engine;
    }

    public void removeEngine(ScriptEngine engine) {
        for (EngineLifecycleCallback callback : callbacks()) {
            callback.onEngineRemove(engine);
        }
    }

    private synchronized EngineLifecycleCallback[] callbacks() {
        return mEngineLifecycleCallbacks.toArray(new EngineLifecycleCallback[0]);
    }
}
