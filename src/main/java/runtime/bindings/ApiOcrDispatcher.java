package runtime.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.barcode.QrCode;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;

/**
 * One-argument callback bound to one runtime, targeting a single call picked by a fixed index.
 */
public final class ApiOcrDispatcher implements Function1 {
    public final int index;
    public final ScriptRuntime runtime;

    public ApiOcrDispatcher(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only case 4 passes the argument unchanged. Every other case casts it to Object[], so
        // callers must supply an array. Any index outside 0 to 11 goes to Ocr.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).u(runtime, (Object[]) obj);
            case 1:
                return App.Companion.o(runtime, (Object[]) obj);
            case 2:
                return ((Automator.Companion) null).I(runtime, (Object[]) obj);
            case 3:
                return ((QrCode.Companion) null).f(runtime, (Object[]) obj);
            case 4:
                return ((Console.Companion) null).m(runtime, obj);
            case 5:
                return Dialogs.Companion.E(runtime, (Object[]) obj);
            case 6:
                return Global.Companion.d0(runtime, (Object[]) obj);
            case 7:
                return Http.Companion.o(runtime, (Object[]) obj);
            case 8:
                return ((Images.Companion) null).f0(runtime, (Object[]) obj);
            case 9:
                return ((Images.Companion) null).K0(runtime, (Object[]) obj);
            case 10:
                return ((Images.Companion) null).u0(runtime, (Object[]) obj);
            case 11:
                return Arrayx.Companion.c(runtime, (Object[]) obj);
            default:
                return Ocr.Companion.c(runtime, (Object[]) obj);
        }
    }
}
