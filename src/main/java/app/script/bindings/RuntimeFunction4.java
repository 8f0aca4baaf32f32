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

/**
 * kind selects the call: 0 send notice, 1 viewFile, 2 barcode detect, 3 alert, 4 confirm, 5
 * createWindow, 6 exit, 7 fromBase64, 8 matchTemplate, 9 toBase64, 10 detectsColor, 11 addTask, 12
 * run, 13 findView; anything else unzip.
 */
public final class RuntimeFunction4 implements Function1 {
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeFunction4(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kinds 0, 1, 6, 7, 9 and 11 pass p1 as is; 5 needs a ViewSupplier; the rest cast to
        // Object[] and throw ClassCastException on other types.
        switch (this.kind) {
            case 0:
                ScriptRuntime scriptRuntime = this.runtime;
                return Notice.Companion.send(scriptRuntime, p1);
            case 1:
                ScriptRuntime scriptRuntime2 = this.runtime;
                return App.Companion.viewFile(scriptRuntime2, p1);
            case 2:
                ScriptRuntime scriptRuntime3 = this.runtime;
                return Barcode.Companion.detect(scriptRuntime3, (Object[]) p1);
            case 3:
                ScriptRuntime scriptRuntime4 = this.runtime;
                return Dialogs.Companion.alert(scriptRuntime4, (Object[]) p1);
            case 4:
                ScriptRuntime scriptRuntime5 = this.runtime;
                return Dialogs.Companion.confirm(scriptRuntime5, (Object[]) p1);
            case 5:
                ScriptRuntime scriptRuntime6 = this.runtime;
                // p1 must implement BaseResizableFloatyWindow.ViewSupplier.
                return Floaty.Companion.createWindow(scriptRuntime6, (BaseResizableFloatyWindow.ViewSupplier) p1);
            case 6:
                ScriptRuntime scriptRuntime7 = this.runtime;
                // exit receives p1 unchanged.
                return Global.Companion.exit(scriptRuntime7, p1);
            case 7:
                ScriptRuntime scriptRuntime8 = this.runtime;
                // fromBase64 and toBase64 both take p1 uncast, unlike the other image calls.
                return Images.Companion.fromBase64(scriptRuntime8, p1);
            case 8:
                ScriptRuntime scriptRuntime9 = this.runtime;
                return Images.Companion.matchTemplate(scriptRuntime9, (Object[]) p1);
            case 9:
                ScriptRuntime scriptRuntime10 = this.runtime;
                return Images.Companion.toBase64(scriptRuntime10, p1);
            case 10:
                ScriptRuntime scriptRuntime11 = this.runtime;
                return Images.Companion.detectsColor(scriptRuntime11, (Object[]) p1);
            case 11:
                ScriptRuntime scriptRuntime12 = this.runtime;
                return Tasks.Companion.addTask(scriptRuntime12, p1);
            case 12:
                ScriptRuntime scriptRuntime13 = this.runtime;
                return UI.Companion.run(scriptRuntime13, (Object[]) p1);
            case 13:
                ScriptRuntime scriptRuntime14 = this.runtime;
                return UI.Companion.findView(scriptRuntime14, (Object[]) p1);
            // Every kind outside 0 to 13, including negatives, runs unzip.
            default:
                ScriptRuntime scriptRuntime15 = this.runtime;
                return Zip.Companion.unzip(scriptRuntime15, (Object[]) p1);
        }
    }
}
