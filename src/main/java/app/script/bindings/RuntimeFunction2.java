/*
 * Binds one ScriptRuntime to eleven script API calls in one Function1, with the kind set at
 * construction choosing the call on each invoke. Every call receives the runtime first. Cases 0, 2
 * and 5 to 9 cast the argument to Object[]. Case 1, cases 3 and 4, and the default branch pass the
 * argument unchanged.
 */
package app.script.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.notice.Channel;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class RuntimeFunction2 implements Function1 {
    /**
     * Fixed per instance. Values 0 to 9 select their own case and anything else selects the
     * default.
     */
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeFunction2(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // A kind outside 0 to 9 is not rejected. It reaches the default branch and calls
        // UI.Companion.post with whatever argument was given.
        switch (this.kind) {
            case 0:
                return Channel.Companion.getChannel(this.runtime, (Object[]) p1);
            case 1:
                return App.Companion.openUrl(this.runtime, p1);
            case 2:
                return Automator.Companion.click(this.runtime, (Object[]) p1);
            case 3:
                return Console.Companion.show(this.runtime, p1);
            case 4:
                return Console.Companion.hide(this.runtime, p1);
            case 5:
                return Global.Companion.waitFor(this.runtime, (Object[]) p1);
            case 6:
                return Http.Companion.post(this.runtime, (Object[]) p1);
            case 7:
                return Images.Companion.resize(this.runtime, (Object[]) p1);
            case 8:
                return Images.Companion.scale(this.runtime, (Object[]) p1);
            case 9:
                return Images.Companion.rotate(this.runtime, (Object[]) p1);
            default:
                return UI.Companion.post(this.runtime, p1);
        }
    }
}
