package runtime.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.barcode.QrCode;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.timers.Timers;
import org.lormerex.lormerex.runtime.api.augment.web.Web;

/**
 * One-argument callback bound to one runtime. The index chosen at construction selects a single
 * target.
 */
public final class ApiDialogDispatcher implements Function1 {
    public final int index;
    public final ScriptRuntime runtime;

    public ApiDialogDispatcher(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0, 2, 9 and 10 pass the argument as is; all others, default included, cast it to
        // Object[] and throw ClassCastException on any other type. Indexes outside 0 to 10 reach
        // Web.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).q(runtime, obj);
            case 1:
                return ((QrCode.Companion) null).b(runtime, (Object[]) obj);
            case 2:
                return ((Console.Companion) null).F(runtime, obj);
            case 3:
                return Dialogs.Companion.C(runtime, (Object[]) obj);
            case 4:
                return Global.Companion.f0(runtime, (Object[]) obj);
            case 5:
                return Http.Companion.j(runtime, (Object[]) obj);
            case 6:
                return ((Images.Companion) null).i(runtime, (Object[]) obj);
            case 7:
                return ((Images.Companion) null).A(runtime, (Object[]) obj);
            case 8:
                return ((Images.Companion) null).s(runtime, (Object[]) obj);
            case 9:
                return ((Tasks.Companion) null).r(runtime, obj);
            case 10:
                return ((Timers.Companion) null).m(runtime, obj);
            default:
                return ((Web.Companion) null).f(runtime, (Object[]) obj);
        }
    }
}
