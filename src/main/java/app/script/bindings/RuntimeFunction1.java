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

/**
 * kind selects the call: 0 createChannel, 1 launch, 2 launchPackage, 3 waitForService, 4
 * performAction, 5 log, 6 execScript, 7 sleep, 8 get, 9 read, 10 save, 11 clip, 12 parse, 13
 * layout; anything else attachActivity.
 */
public final class RuntimeFunction1 implements Function1 {
    public final int kind;
    public final ScriptRuntime runtime;

    /**
     * kind is fixed at construction and never checked against the valid range.
     */
    public RuntimeFunction1(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kinds 0, 1, 2 and 13 pass p1 unchanged; most others cast it to Object[], so a wrong
        // argument type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ScriptRuntime scriptRuntime = this.runtime;
                return Channel.Companion.createChannel(scriptRuntime, p1);
            case 1:
                ScriptRuntime scriptRuntime2 = this.runtime;
                return App.Companion.launch(scriptRuntime2, p1);
            case 2:
                ScriptRuntime scriptRuntime3 = this.runtime;
                return App.Companion.launchPackage(scriptRuntime3, p1);
            case 3:
                ScriptRuntime scriptRuntime4 = this.runtime;
                return Auto.Companion.waitForService(scriptRuntime4, (Object[]) p1);
            case 4:
                ScriptRuntime scriptRuntime5 = this.runtime;
                // For this kind, p1 must be an ActionTarget.
                return Automator.Companion.performAction(scriptRuntime5, (ActionTarget) p1);
            case 5:
                ScriptRuntime scriptRuntime6 = this.runtime;
                return Console.Companion.log(scriptRuntime6, (Object[]) p1);
            case 6:
                ScriptRuntime scriptRuntime7 = this.runtime;
                return Engines.Companion.execScript(scriptRuntime7, (Object[]) p1);
            case 7:
                ScriptRuntime scriptRuntime8 = this.runtime;
                return Global.Companion.sleep(scriptRuntime8, (Object[]) p1);
            case 8:
                ScriptRuntime scriptRuntime9 = this.runtime;
                return Http.Companion.get(scriptRuntime9, (Object[]) p1);
            case 9:
                ScriptRuntime scriptRuntime10 = this.runtime;
                return Images.Companion.read(scriptRuntime10, (Object[]) p1);
            case 10:
                ScriptRuntime scriptRuntime11 = this.runtime;
                return Images.Companion.save(scriptRuntime11, (Object[]) p1);
            case 11:
                ScriptRuntime scriptRuntime12 = this.runtime;
                return Images.Companion.clip(scriptRuntime12, (Object[]) p1);
            case 12:
                ScriptRuntime scriptRuntime13 = this.runtime;
                return Numberx.Companion.parse(scriptRuntime13, (Object[]) p1);
            case 13:
                ScriptRuntime scriptRuntime14 = this.runtime;
                return UI.Companion.layout(scriptRuntime14, p1);
            // Any kind above 13, or a negative one, lands here and needs a ScriptExecuteActivity
            // argument.
            default:
                ScriptRuntime scriptRuntime15 = this.runtime;
                return UI.Companion.attachActivity(scriptRuntime15, (ScriptExecuteActivity) p1);
        }
    }
}
