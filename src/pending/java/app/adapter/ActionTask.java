/*
 * Runs one of five actions chosen by the kind set at construction, casting the shared target and
 * arg fields to whatever each case needs. Case 0 returns the trust check for a channel and case 1
 * returns a device call result. The other cases run a callback and return Unit.
 */
package app.adapter;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.device.Device;

import app.ui.screen.ImagePickActions;
import app.ui.screen.ParseScreen;

public final class ActionTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * A kind paired with a target or arg of the wrong type fails with ClassCastException only when
     * invoke runs, not here.
     */
    public ActionTask(Object target, Object arg, int i) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Object channel = this.arg;
                ((ShellChannelLock) obj).getClass();
                return ShellChannelLock.isTrusted(channel);
            case 1:
                return ((Device.Companion) null).callWith((ScriptRuntime) obj, (Object[]) this.arg);
            case 2:
                ((Function1) obj).invoke((String) this.arg);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((MutableState) this.arg).setValue(Boolean.FALSE);
                ((ImagePickActions) obj).onPickFromGallery.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                // The arg callback runs only when target is null; a non-null target must still be
                // a ParseScreen.ParseState.Working, or the cast throws.
                if (((ParseScreen.ParseState.Working) obj) == null) {
                    ((kotlin.jvm.functions.Function0) this.arg).invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
