/*
 * Binds a script runtime to one of nine companion functions and exposes them as a single-argument
 * Kotlin function. The constructor's selector fixes the target, and each invoke passes the stored
 * runtime followed by the incoming value. That value is either raw or cast to Object[] depending
 * on the branch.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.barcode.QrCode;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

// Forwards the argument, together with the captured runtime, to the function selected by classId.
public final class AutomatorCallDispatch implements Function1<Object, Object> {
    /**
     * Values 0 to 7 map to named cases. Any other int selects UI.handleValue.
     */
    public final int classId;

    public final ScriptRuntime runtime;

    public AutomatorCallDispatch(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object value) {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Cases 2, 5, 7 and the default forward the raw value. Cases 0, 1, 3, 4 and 6 cast to
        // Object[], so a non-array throws ClassCastException there while null passes.
        switch (this.classId) {
            case 0:
                return Automator.Companion.runWithArgs(scriptRuntime, (Object[]) value);
            case 1:
                return QrCode.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 2:
                return Console.Companion.applyValue(scriptRuntime, value);
            case 3:
                return Global.Companion.processArgs(scriptRuntime, (Object[]) value);
            case 4:
                return Http.Companion.runWithArgs(scriptRuntime, (Object[]) value);
            case 5:
                // Images has two branches here, 5 takes the raw value and 6 an array.
                return Images.Companion.processValue(scriptRuntime, value);
            case 6:
                return Images.Companion.prepareArgs(scriptRuntime, (Object[]) value);
            case 7:
                return Ocr.Companion.handleValue(scriptRuntime, value);
            default:
                return UI.Companion.handleValue(scriptRuntime, value);
        }
    }
}
