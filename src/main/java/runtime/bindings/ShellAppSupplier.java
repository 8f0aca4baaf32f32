package runtime.bindings;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;

/**
 * Zero-argument callback that carries one argument, param0, fixed at construction.
 */
public final class ShellAppSupplier implements Function0 {
    public final int index;
    public final ScriptRuntime runtime;
    public final Object param0;

    public ShellAppSupplier(ScriptRuntime runtime, Object param0, int index) {
        this.index = index;
        this.runtime = runtime;
        this.param0 = param0;
    }

    @Override
    public final Object invoke() {
        // The same param0 goes to whichever target the index picks. 0 reaches Shell, 1 App,
        // anything else Console.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).y(runtime, param0);
            case 1:
                return App.Companion.x(runtime, param0);
            default:
                return ((Console.Companion) null).h(runtime, param0);
        }
    }
}
