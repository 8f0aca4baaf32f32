/*
 * Pairs a selector with one argument and, when run, passes the argument to a static method chosen
 * by the selector. Selector 0 expects a ScriptRuntime; any other value casts the argument to
 * ScriptCanvasView, so a mismatched argument throws ClassCastException.
 */
package app.dispatch3;

import com.stardust.lormerex.core.graphics.ScriptCanvasView;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptRuntimeCanvasRunnable implements Runnable {
    public final int selector;
    public final Object argument;

    public ScriptRuntimeCanvasRunnable(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                ScriptRuntime.g((ScriptRuntime) argument);
                return;
            default:
                ScriptCanvasView.b((ScriptCanvasView) argument);
                return;
        }
    }
}
