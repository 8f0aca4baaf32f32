/*
 * Binds one ScriptRuntime to four parameterless script API calls in a Kotlin Function0. The kind
 * fixed at construction chooses among listing channels, creating a shell, reading the current
 * package, and the default branch of reading the current activity.
 */
package app.script.bindings;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.notice.Channel;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;

public final class RuntimeSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeSupplier(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Channel.Companion.listChannels(this.runtime);
            case 1:
                return Shell.Companion.createShell(this.runtime);
            case 2:
                return Global.Companion.currentPackage(this.runtime);
            default:
                // Kind 3 and every value outside 0 to 2 return the current activity.
                return Global.Companion.currentActivity(this.runtime);
        }
    }
}
