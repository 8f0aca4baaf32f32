package runtime.bindings;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;

/**
 * Zero-argument callback bound to one runtime. The index is read on each call and never changes.
 */
public final class ShellAutomatorSupplier implements Function0 {
    public final int index;
    public final ScriptRuntime runtime;

    public ShellAutomatorSupplier(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        // Only index 0 reaches Shell; every other value goes to Automator.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).l(runtime);
            default:
                return ((Automator.Companion) null).h(runtime);
        }
    }
}
