/*
 * Runnable that calls the static ScriptRuntime.z with no arguments.
 */
package app.dispatch3;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptRuntimeZRunnable implements Runnable {
    @Override
    public final void run() {
        ScriptRuntime.z();
    }
}
