/*
 * Runnable that calls the static ScriptRuntime.v with no arguments.
 */
package app.dispatch3;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptRuntimeVRunnable implements Runnable {
    @Override
    public final void run() {
        ScriptRuntime.v();
    }
}
