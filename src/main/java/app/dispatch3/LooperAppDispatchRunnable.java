/*
 * Runs one of three static calls chosen by the selector given at construction. Selector 0 calls
 * ScriptRuntime.e, selector 1 calls Loopers.a, and any other value falls through to App.g.
 */
package app.dispatch3;

import com.stardust.lormerex.core.looper.Loopers;

import org.lormerex.lormerex.App;
import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class LooperAppDispatchRunnable implements Runnable {
    public final int selector;

    public LooperAppDispatchRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ScriptRuntime.e();
                return;
            case 1:
                Loopers.a();
                return;
            default:
                App.g();
                return;
        }
    }
}
