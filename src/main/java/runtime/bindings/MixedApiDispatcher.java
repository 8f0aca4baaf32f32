package runtime.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.automator.action.ActionTarget;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.barcode.Barcode;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

/**
 * One-argument callback. The index fixes both the target and the type the argument must have.
 */
public final class MixedApiDispatcher implements Function1 {
    public final int index;
    public final ScriptRuntime runtime;

    public MixedApiDispatcher(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 2 needs a String and case 3 an ActionTarget. Cases 0, 4, 5, 7 and 8 need Object[].
        // Any other index past 9, or a negative one, goes to UI.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).D(runtime, (Object[]) obj);
            case 1:
                return App.Companion.v(runtime, obj);
            case 2:
                return App.Companion.ShellAction.Companion_2.b((String) obj, runtime);
            case 3:
                return ((Automator.Companion) null).D(runtime, (ActionTarget) obj);
            case 4:
                return ((Barcode.Companion) null).b(runtime, (Object[]) obj);
            case 5:
                return ((Console.Companion) null).u(runtime, (Object[]) obj);
            case 6:
                return ((Images.Companion) null).F(runtime, obj);
            case 7:
                return ((Images.Companion) null).l0(runtime, (Object[]) obj);
            case 8:
                return ((Images.Companion) null).c(runtime, (Object[]) obj);
            case 9:
                return Arrayx.Companion.m(runtime, obj);
            default:
                return UI.Companion.K(runtime, obj);
        }
    }
}
