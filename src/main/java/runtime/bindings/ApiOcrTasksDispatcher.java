package runtime.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.automator.action.ActionTarget;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.automator.Automator;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.http.Http;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.ocr.OcrMLKit;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks;

/**
 * One-argument callback bound to one runtime. Its fixed index picks the target and the argument
 * type.
 */
public final class ApiOcrTasksDispatcher implements Function1 {
    public final int index;
    public final ScriptRuntime runtime;

    public ApiOcrTasksDispatcher(ScriptRuntime runtime, int index) {
        this.index = index;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 2 needs an ActionTarget. Cases 0, 1 and 5 take any object. The rest, default
        // included, need Object[]. Indexes beyond 8 or below 0 reach Tasks.
        switch (index) {
            case 0:
                return ((Shell.Companion) null).s(runtime, obj);
            case 1:
                return App.Companion.g(runtime, obj);
            case 2:
                return ((Automator.Companion) null).n(runtime, (ActionTarget) obj);
            case 3:
                return ((Console.Companion) null).K(runtime, (Object[]) obj);
            case 4:
                return Http.Companion.z(runtime, (Object[]) obj);
            case 5:
                return ((Images.Companion) null).w0(runtime, obj);
            case 6:
                return ((Images.Companion) null).r0(runtime, (Object[]) obj);
            case 7:
                return ((Images.Companion) null).z0(runtime, (Object[]) obj);
            case 8:
                return OcrMLKit.Companion.c(runtime, (Object[]) obj);
            default:
                return ((Tasks.Companion) null).n(runtime, (Object[]) obj);
        }
    }
}
