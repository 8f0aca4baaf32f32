package runtime.bindings;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.web.Web;

/**
 * Zero-argument callback bound to one runtime, with a target fixed by its index.
 */
public final class ShellAutomatorWebSupplier implements Function0 {
    public final int index;
    public final ScriptRuntime runtime;

    public ShellAutomatorWebSupplier(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        // 0 reaches Shell and 1 Automator; every other value, negatives included, falls to Web.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).i(runtime);
            case 1:
                return ((Automator.Companion) null).K(runtime);
            default:
                return ((Web.Companion) null).g(runtime);
        }
    }
}
