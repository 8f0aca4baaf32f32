/*
 * Defers creating a runtime-bound object until invoke() runs, then passes the ScriptRuntime
 * captured at construction to the factory the index selects.
 */
package app.dispatch5;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.floaty.Floaty;
import org.lormerex.lormerex.runtime.api.augment.toast.Toast;

/**
 * Builds an object for the runtime: index 0 gives Lormerex, 1 gives Floaty, and anything else gives
 * Toast.
 */
public final class ToastFloatyDispatch implements kotlin.jvm.functions.Function0 {

    public final int index;
    /**
     * Kept so every invoke() builds against the same runtime; each call asks the factory again.
     */
    public final ScriptRuntime runtime;

    public ToastFloatyDispatch(ScriptRuntime scriptRuntime, int n2) {
        this.index = n2;
        this.runtime = scriptRuntime;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.createForRuntime(this.runtime);
            }
            case 1: {
                return Floaty.Companion.createForRuntime(this.runtime);
            }
        }
        return Toast.Companion.createForRuntime(this.runtime);
    }
}
