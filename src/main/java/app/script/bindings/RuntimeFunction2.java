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

/**
 * kind selects the call: 0 getChannel, 1 openUrl, 2 click, 3 show, 4 hide, 5 waitFor, 6 HTTP post,
 * 7 resize, 8 scale, 9 rotate; anything else UI post.
 */
public final class RuntimeFunction2 implements Function1 {
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeFunction2(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kinds 1, 3, 4 and the default pass p1 as is; the rest cast it to Object[] and throw
        // ClassCastException otherwise.
        switch (this.kind) {
            case 0:
                ScriptRuntime scriptRuntime = this.runtime;
                return Channel.Companion.getChannel(scriptRuntime, (Object[]) p1);
            case 1:
                ScriptRuntime scriptRuntime2 = this.runtime;
                return App.Companion.openUrl(scriptRuntime2, p1);
            case 2:
                ScriptRuntime scriptRuntime3 = this.runtime;
                return Automator.Companion.click(scriptRuntime3, (Object[]) p1);
            case 3:
                ScriptRuntime scriptRuntime4 = this.runtime;
                return Console.Companion.show(scriptRuntime4, p1);
            case 4:
                ScriptRuntime scriptRuntime5 = this.runtime;
                return Console.Companion.hide(scriptRuntime5, p1);
            case 5:
                ScriptRuntime scriptRuntime6 = this.runtime;
                return Global.Companion.waitFor(scriptRuntime6, (Object[]) p1);
            case 6:
                ScriptRuntime scriptRuntime7 = this.runtime;
                // This is the HTTP post, distinct from the default branch, which posts to the UI.
                return Http.Companion.post(scriptRuntime7, (Object[]) p1);
            case 7:
                ScriptRuntime scriptRuntime8 = this.runtime;
                return Images.Companion.resize(scriptRuntime8, (Object[]) p1);
            case 8:
                ScriptRuntime scriptRuntime9 = this.runtime;
                return Images.Companion.scale(scriptRuntime9, (Object[]) p1);
            case 9:
                ScriptRuntime scriptRuntime10 = this.runtime;
                return Images.Companion.rotate(scriptRuntime10, (Object[]) p1);
            // Negative or out-of-range kinds also end up here.
            default:
                ScriptRuntime scriptRuntime11 = this.runtime;
                return UI.Companion.post(scriptRuntime11, p1);
        }
    }
}
