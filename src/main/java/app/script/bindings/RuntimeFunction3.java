/*
 * Binds one ScriptRuntime to ten script API calls in one Function1, with the constructor's kind
 * choosing which call invoke makes. The runtime is always the first argument. Cases 0 to 5 pass
 * the caller's argument unchanged, while cases 6 to 8 and the default branch cast it to Object[].
 */
package app.script.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.notice.Channel;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.zip.Zip;

public final class RuntimeFunction3 implements Function1 {
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeFunction3(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Unlike the Object[] cases, the first six cases accept any argument type without a cast.
        switch (this.kind) {
            case 0:
                return Channel.Companion.removeChannel(this.runtime, p1);
            case 1:
                return Shell.Companion.execCommand(this.runtime, p1);
            case 2:
                return App.Companion.startActivity(this.runtime, p1);
            case 3:
                return App.Companion.sendBroadcast(this.runtime, p1);
            case 4:
                return Console.Companion.setTitle(this.runtime, p1);
            case 5:
                return Console.Companion.setSize(this.runtime, p1);
            case 6:
                return Images.Companion.findColor(this.runtime, (Object[]) p1);
            case 7:
                return Images.Companion.findImage(this.runtime, (Object[]) p1);
            case 8:
                return UI.Companion.inflate(this.runtime, (Object[]) p1);
            default:
                // Kind 9 and every out-of-range kind reach the zip call, so the argument must be
                // an Object[] here, or the cast throws ClassCastException.
                return Zip.Companion.zip(this.runtime, (Object[]) p1);
        }
    }
}
