/*
 * Forwards one invocation to one of eighteen runtime helpers, selected by an index fixed when the
 * object is built, and always passes the stored ScriptRuntime first. Most cases cast the argument
 * to Object[] as a script argument list, a few pass it as is, and case 6 needs an ActionTarget.
 * The argument shape must therefore match the index in use.
 */
package app.dispatch5;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.automator.action.ActionTarget;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs;
import org.lormerex.lormerex.runtime.api.augment.engines.Engines;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.selector.Selector;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.threads.Threads;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ScriptFunctionDispatch implements Function1 {

    /**
     * It is read on each invoke() to pick the branch and stays the same for the life of the
     * object.
     */
    public final int index;
    public final ScriptRuntime runtime;

    public ScriptFunctionDispatch(ScriptRuntime scriptRuntime, int n2) {
        this.index = n2;
        this.runtime = scriptRuntime;
    }

    @Override
    public final Object invoke(Object object) {
        // A wrong shape fails fast: a mismatched cast throws ClassCastException inside invoke()
        // before any helper is reached, while a null argument passes every cast unchanged.
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 1: {
                return Selector.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 2: {
                // Cases 2, 3, 4, 7 and 16 and the default skip the cast, so an argument of any
                // type is handed straight through.
                return Shell.Companion.callWithValue(this.runtime, object);
            }
            case 3: {
                return App.Companion.callWithValue(this.runtime, object);
            }
            case 4: {
                return App.Companion.applyWithValue(this.runtime, object);
            }
            case 5: {
                return Auto.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 6: {
                // Only this case narrows the argument to ActionTarget; passing it an Object[]
                // meant for the other cases throws ClassCastException.
                return Automator.Companion.performOnTarget(this.runtime, (ActionTarget)object);
            }
            case 7: {
                return Console.Companion.callWithValue(this.runtime, object);
            }
            case 8: {
                return Console.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 9: {
                return Dialogs.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 10: {
                return Engines.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 11: {
                return Global.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 12: {
                return Http.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 13: {
                return Images.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 14: {
                return Images.Companion.applyWithArgs(this.runtime, (Object[])object);
            }
            case 15: {
                return Tasks.Companion.callWithArgs(this.runtime, (Object[])object);
            }
            case 16: {
                return Threads.Companion.callWithValue(this.runtime, object);
            }
        }
        // Indexes above 16 or below 0, for example 17 or -1, all end up in
        // UI.Companion.callWithValue.
        return UI.Companion.callWithValue(this.runtime, object);
    }
}
