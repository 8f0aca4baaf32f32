// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.api.ScriptPromiseAdapter
// (the runtime is not in the tree): the settled state of a promise handed to a script.
package org.lormerex.lormerex.runtime.api;

public class ScriptPromiseAdapter {
    private volatile boolean settled;
    private volatile Object value;
    private volatile Throwable error;

    public synchronized void resolve(Object result) {
        if (settled) return;
        value = result;
        settled = true;
    }

    public synchronized void reject(Throwable failure) {
        if (settled) return;
        error = failure;
        settled = true;
    }
}
