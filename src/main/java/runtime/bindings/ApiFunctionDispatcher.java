package runtime.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.zip.Zip;

/**
 * One-argument callback whose target is picked by a fixed index. The argument is passed through as
 * is or cast to Object[] depending on the target.
 */
public final class ApiFunctionDispatcher implements Function1 {
    public final int index;
    public final ScriptRuntime runtime;

    public ApiFunctionDispatcher(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes 3, 6 to 11 and the default cast the argument to Object[], so a non-array there
        // throws ClassCastException. Any index above 13 or below 0 reaches Zip.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).n(runtime, obj);
            case 1:
                return App.Companion.n(runtime, obj);
            case 2:
                return Auto.Companion.w(runtime, obj);
            case 3:
                return ((Automator.Companion) null).z(runtime, (Object[]) obj);
            case 4:
                return ((Console.Companion) null).L(runtime, obj);
            case 5:
                return ((Console.Companion) null).E(runtime, obj);
            case 6:
                return Global.Companion.o(runtime, (Object[]) obj);
            case 7:
                return Http.Companion.g(runtime, (Object[]) obj);
            case 8:
                return ((Images.Companion) null).N(runtime, (Object[]) obj);
            case 9:
                return ((Images.Companion) null).e(runtime, (Object[]) obj);
            case 10:
                return ((Images.Companion) null).c0(runtime, (Object[]) obj);
            case 11:
                return ((Images.Companion) null).C0(runtime, (Object[]) obj);
            case 12:
                return ((Tasks.Companion) null).B(runtime, obj);
            case 13:
                return UI.Companion.G(runtime, obj);
            default:
                return ((Zip.Companion) null).c(runtime, (Object[]) obj);
        }
    }
}
