/*
 * Binds one ScriptRuntime to fifteen script API calls in one Function1, with the kind given at
 * construction choosing the call on each invoke. The runtime is always passed first. Cases 0, 1,
 * 6, 7, 9 and 11 pass the argument unchanged. Case 5 casts it to a floaty ViewSupplier. The
 * remaining cases, including the default, cast it to Object[].
 */
package app.script.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.floaty.BaseResizableFloatyWindow;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.barcode.Barcode;
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs;
import org.lormerex.lormerex.runtime.api.augment.floaty.Floaty;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.notice.Notice;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.zip.Zip;

public final class RuntimeFunction4 implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 13 have their own case, and all other values use
     * the default.
     */
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeFunction4(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // The branch is chosen anew on each call from the final kind field, so one instance always
        // makes the same call.
        switch (this.kind) {
            case 0:
                return Notice.Companion.send(this.runtime, p1);
            case 1:
                return App.Companion.viewFile(this.runtime, p1);
            case 2:
                return Barcode.Companion.detect(this.runtime, (Object[]) p1);
            case 3:
                return Dialogs.Companion.alert(this.runtime, (Object[]) p1);
            case 4:
                return Dialogs.Companion.confirm(this.runtime, (Object[]) p1);
            case 5:
                // Needs a BaseResizableFloatyWindow.ViewSupplier. Passing an array or any other
                // object throws ClassCastException here.
                return Floaty.Companion.createWindow(this.runtime, (BaseResizableFloatyWindow.ViewSupplier) p1);
            case 6:
                return Global.Companion.exit(this.runtime, p1);
            case 7:
                return Images.Companion.fromBase64(this.runtime, p1);
            case 8:
                return Images.Companion.matchTemplate(this.runtime, (Object[]) p1);
            case 9:
                return Images.Companion.toBase64(this.runtime, p1);
            case 10:
                return Images.Companion.detectsColor(this.runtime, (Object[]) p1);
            case 11:
                return Tasks.Companion.addTask(this.runtime, p1);
            case 12:
                return UI.Companion.run(this.runtime, (Object[]) p1);
            case 13:
                return UI.Companion.findView(this.runtime, (Object[]) p1);
            default:
                // Kind 14 and any unlisted kind unzip, so a wrong kind with an array argument is
                // not caught.
                return Zip.Companion.unzip(this.runtime, (Object[]) p1);
        }
    }
}
