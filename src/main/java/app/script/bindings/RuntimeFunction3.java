package app.script.bindings;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.images.Images;
import org.lormerex.lormerex.runtime.api.augment.notice.Channel;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.zip.Zip;

/**
 * kind selects the call: 0 removeChannel, 1 execCommand, 2 startActivity, 3 sendBroadcast, 4
 * setTitle, 5 setSize, 6 findColor, 7 findImage, 8 inflate; anything else zip.
 */
public final class RuntimeFunction3 implements Function1 {
    public final int kind;
    public final ScriptRuntime runtime;

    public RuntimeFunction3(ScriptRuntime scriptRuntime, int i) {
        this.kind = i;
        this.runtime = scriptRuntime;
    }

    // Calls the runtime-bound function selected by kind with the given argument.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kinds 0 to 5 pass p1 as is; kinds 6 to 8 and the default cast it to Object[].
        switch (this.kind) {
            case 0:
                ScriptRuntime scriptRuntime = this.runtime;
                return Channel.Companion.removeChannel(scriptRuntime, p1);
            case 1:
                ScriptRuntime scriptRuntime2 = this.runtime;
                // p1 goes to the shell unchanged; no parsing happens here.
                return Shell.Companion.execCommand(scriptRuntime2, p1);
            case 2:
                ScriptRuntime scriptRuntime3 = this.runtime;
                return App.Companion.startActivity(scriptRuntime3, p1);
            case 3:
                ScriptRuntime scriptRuntime4 = this.runtime;
                return App.Companion.sendBroadcast(scriptRuntime4, p1);
            case 4:
                ScriptRuntime scriptRuntime5 = this.runtime;
                return Console.Companion.setTitle(scriptRuntime5, p1);
            case 5:
                ScriptRuntime scriptRuntime6 = this.runtime;
                return Console.Companion.setSize(scriptRuntime6, p1);
            case 6:
                ScriptRuntime scriptRuntime7 = this.runtime;
                return Images.Companion.findColor(scriptRuntime7, (Object[]) p1);
            case 7:
                ScriptRuntime scriptRuntime8 = this.runtime;
                return Images.Companion.findImage(scriptRuntime8, (Object[]) p1);
            case 8:
                ScriptRuntime scriptRuntime9 = this.runtime;
                return UI.Companion.inflate(scriptRuntime9, (Object[]) p1);
            // Every kind outside 0 to 8, including negatives, runs zip.
            default:
                ScriptRuntime scriptRuntime10 = this.runtime;
                return Zip.Companion.zip(scriptRuntime10, (Object[]) p1);
        }
    }
}
