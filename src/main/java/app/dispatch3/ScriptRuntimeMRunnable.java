/*
 * Runnable that calls the static ScriptRuntime.M with no arguments.
 */
package app.dispatch3;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptRuntimeMRunnable implements Runnable {
    @Override
    public final void run() {
        ScriptRuntime.M();
    }
}
