package runtime.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.ocr.OcrMLKit;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

/**
 * One-argument callback bound to one runtime, with its target chosen once by index.
 */
public final class ApiDialogUiDispatcher implements Function1 {
    public final int index;
    public final ScriptRuntime runtime;

    public ApiDialogUiDispatcher(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 1, 8 and the default pass the argument as is; the others cast to Object[]. Any
        // index outside 0 to 8 goes to UI.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).G(runtime, (Object[]) obj);
            case 1:
                return App.Companion.F(runtime, obj);
            case 2:
                return Dialogs.Companion.M(runtime, (Object[]) obj);
            case 3:
                return Global.Companion.i(runtime, (Object[]) obj);
            case 4:
                return Http.Companion.w(runtime, (Object[]) obj);
            case 5:
                return ((Images.Companion) null).k(runtime, (Object[]) obj);
            case 6:
                return ((Images.Companion) null).a0(runtime, (Object[]) obj);
            case 7:
                return OcrMLKit.Companion.d(runtime, (Object[]) obj);
            case 8:
                return ((Tasks.Companion) null).k(runtime, obj);
            default:
                return UI.Companion.h(runtime, obj);
        }
    }
}
