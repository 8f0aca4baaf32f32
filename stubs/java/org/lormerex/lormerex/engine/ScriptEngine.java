// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.engine.ScriptEngine
// (the runtime is not in the tree): an engine that runs one source at a time.
package org.lormerex.lormerex.engine;

import org.lormerex.lormerex.script.ScriptSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ScriptEngine {
    private final Map<String, Object> mTags = new ConcurrentHashMap<>();
    private volatile int mId;
    protected volatile boolean mDestroyed;

    public abstract void init();

    public abstract Object execute(ScriptSource source);

    /** Asks the running script to stop at its next instruction check. */
    public abstract void forceStop();

    public void destroy() {
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setTag(String key, Object value) {
        if (value == null) mTags.remove(key);
        else mTags.put(key, value);
    }

    public Object getTag(String key) {
        return mTags.get(key);
    }

    public void removeTag(String key) {
        mTags.remove(key);
    }
}
