/*
 * Binds one ScriptRuntime to fifteen script API calls behind a single Kotlin Function1. Each
 * binding is a separate RuntimeFunction1 instance that differs only by its kind. invoke always
 * passes the runtime first and the caller's argument second. Depending on the kind, the argument
 * is passed unchanged, cast to Object[] to carry a list of script arguments, or cast to a specific
 * type such as ActionTarget or ScriptExecuteActivity.
 */
package app.script.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.automator.action.ActionTarget;
import org.lormerex.lormerex.execution.ScriptExecuteActivity;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.engines.Engines;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx;
import org.lormerex.lormerex.runtime.api.augment.notice.Channel;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class RuntimeFunction1 implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 13 have their own case, and every other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Passed first to every call, so an instance only ever acts on this one runtime.
     */
    public final ScriptRuntime runtime;

    public RuntimeFunction1(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return Channel.Companion.createChannel(this.runtime, p1);
            case 1:
                return App.Companion.launch(this.runtime, p1);
            case 2:
                return App.Companion.launchPackage(this.runtime, p1);
            case 3:
                // Cases 3 and 5 to 12 cast the argument to Object[]. Any other argument type
                // throws ClassCastException at the cast, before the API is reached.
                return Auto.Companion.waitForService(this.runtime, (Object[]) p1);
            case 4:
                // Only this case needs an ActionTarget. A plain object or an array fails at the
                // cast.
                return Automator.Companion.performAction(this.runtime, (ActionTarget) p1);
            case 5:
                return Console.Companion.log(this.runtime, (Object[]) p1);
            case 6:
                return Engines.Companion.execScript(this.runtime, (Object[]) p1);
            case 7:
                return Global.Companion.sleep(this.runtime, (Object[]) p1);
            case 8:
                return Http.Companion.get(this.runtime, (Object[]) p1);
            case 9:
                return Images.Companion.read(this.runtime, (Object[]) p1);
            case 10:
                return Images.Companion.save(this.runtime, (Object[]) p1);
            case 11:
                return Images.Companion.clip(this.runtime, (Object[]) p1);
            case 12:
                return Numberx.Companion.parse(this.runtime, (Object[]) p1);
            case 13:
                return UI.Companion.layout(this.runtime, p1);
            default:
                // Covers kind 14 and any unlisted kind, so the argument must be a
                // ScriptExecuteActivity no matter which kind was intended.
                return UI.Companion.attachActivity(this.runtime, (ScriptExecuteActivity) p1);
        }
    }
}
