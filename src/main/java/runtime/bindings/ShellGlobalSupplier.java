package runtime.bindings;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;

/**
 * Zero-argument callback whose target is fixed by the index given at construction and always
 * receives the bound runtime.
 */
public final class ShellGlobalSupplier implements Function0 {
    public final int index;
    public final ScriptRuntime runtime;

    public ShellGlobalSupplier(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        // Index 0 and 1 reach Shell; any other value, negatives included, reaches Global.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).v(runtime);
            case 1:
                return ((Shell.Companion) null).I(runtime);
            default:
                return Global.Companion.a0(runtime);
        }
    }
}
