/*
 * Routes one script-facing call to one of fifteen runtime helpers, chosen by an index fixed at
 * construction, and passes along the ScriptRuntime given with it. Each case forwards the single
 * invoke() argument either unchanged or cast to an Object[] of script arguments, so the caller
 * must pass the shape its chosen index expects.
 */
package app.dispatch5;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.notice.Channel;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ScriptCallDispatch implements Function1 {

    public final int index;
    /**
     * Its only use is to be handed to whichever helper the index selects.
     */
    public final ScriptRuntime runtime;

    public ScriptCallDispatch(ScriptRuntime scriptRuntime, int n2) {
        this.index = n2;
        this.runtime = scriptRuntime;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.index) {
            case 0: {
                // If the argument is not an Object[], for example a plain String, the cast throws
                // ClassCastException before the helper runs.
                return Lormerex.Companion.applyWithArgs(this.runtime, (Object[])object);
            }
            case 1: {
                return Channel.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 2: {
                return Shell.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 3: {
                // Cases 3, 5 and 13 and the default pass the argument without a cast, so an object
                // of any type reaches the helper.
                return App.Companion.runWithValue(this.runtime, object);
            }
            case 4: {
                return App.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 5: {
                return Auto.Companion.callWithValue(this.runtime, object);
            }
            case 6: {
                return Automator.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 7: {
                return Console.Companion.applyWithArgs(this.runtime, (Object[])object);
            }
            case 8: {
                return Console.Companion.runWithArgs(this.runtime, (Object[])object);
            }
            case 9: {
                return Global.Companion.applyWithArgs(this.runtime, (Object[])object);
            }
            case 10: {
                return Images.Companion.runWithArgs(this.runtime, (Object[])object);
            }
            case 11: {
                return Images.Companion.handleArgs(this.runtime, (Object[])object);
            }
            case 12: {
                return Images.Companion.processArgs(this.runtime, (Object[])object);
            }
            case 13: {
                return UI.Companion.applyWithValue(this.runtime, object);
            }
        }
        // Any index outside 0 to 13, such as 14 or -1, lands here and goes to
        // UI.Companion.runWithValue.
        return UI.Companion.runWithValue(this.runtime, object);
    }
}
