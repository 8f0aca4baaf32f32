package runtime.bindings;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;

/**
 * Zero-argument callback that makes one fixed runtime call, chosen once by the index passed to the
 * constructor.
 */
public final class ShellGlobalRuntimeSupplier implements Function0 {
    public final int index;
    public final ScriptRuntime runtime;

    public ShellGlobalRuntimeSupplier(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 reach Shell; every other index, negatives included, falls through to
        // Global.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).F(runtime);
            case 1:
                return ((Shell.Companion) null).H(runtime);
            default:
                return Global.Companion.r(runtime);
        }
    }
}
