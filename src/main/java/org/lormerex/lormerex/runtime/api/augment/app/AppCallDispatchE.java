/*
 * Binds a script runtime to one of fourteen companion functions and exposes them through a
 * single-argument Kotlin function. The constructor's selector picks the branch. On each invoke the
 * incoming value is forwarded after the stored runtime, either raw, as an Object[], or, in the
 * last branch, as a Rhino Context. The expected argument type therefore depends on the selector
 * chosen at construction.
 */
package org.lormerex.lormerex.runtime.api.augment.app;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.barcode.QrCode;
import org.lormerex.lormerex.runtime.api.augment.floaty.Floaty;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx;
import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.timers.Timers;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.web.Web;
import org.mozilla.javascript.Context;

// Forwards the argument, together with the captured runtime, to the function selected by classId.
public final class AppCallDispatchE implements Function1<Object, Object> {
    /**
     * Values 0 to 12 choose named cases. Any other int reaches the Web branch.
     */
    public final int classId;

    /**
     * Supplied as the first argument to every target, never replaced.
     */
    public final ScriptRuntime runtime;

    public AppCallDispatchE(ScriptRuntime runtime, int classId) {
        this.classId = classId;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object value) {
        final ScriptRuntime scriptRuntime = this.runtime;
        // Cases 0, 3 and 11 forward the value untouched. Cases 1, 2 and 4 to 10, and 12, cast it
        // to Object[]. A mismatched type throws ClassCastException before the target runs, while
        // null passes through.
        switch (this.classId) {
            case 0:
                return App.Companion.handleValue(scriptRuntime, value);
            case 1:
                return Automator.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 2:
                return QrCode.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 3:
                return Floaty.Companion.handleValue(scriptRuntime, value);
            case 4:
                return Global.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 5:
                return Http.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 6:
                // Cases 6 and 7 both go to Images but to different methods.
                return Images.Companion.computeFromArgs(scriptRuntime, (Object[]) value);
            case 7:
                return Images.Companion.resolveArgs(scriptRuntime, (Object[]) value);
            case 8:
                return Arrayx.Companion.processArgs(scriptRuntime, (Object[]) value);
            case 9:
                return Ocr.Companion.applyArgs(scriptRuntime, (Object[]) value);
            case 10:
                return Tasks.Companion.handleArgs(scriptRuntime, (Object[]) value);
            case 11:
                return Timers.Companion.handleValue(scriptRuntime, value);
            case 12:
                return UI.Companion.processArgs(scriptRuntime, (Object[]) value);
            // This is the only branch that needs a Rhino Context. Example: classId 13 with a
            // Context value calls Web.runInContext, but the same id with an Object[] throws
            // ClassCastException.
            default:
                return Web.Companion.runInContext(scriptRuntime, (Context) value);
        }
    }
}
