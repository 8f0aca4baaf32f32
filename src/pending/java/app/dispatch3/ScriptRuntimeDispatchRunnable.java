/*
 * Runs one of six actions on its stored argument, chosen by the selector. Each case casts the
 * argument to the type it expects, so the argument must match the selector or the cast throws
 * ClassCastException. Case 3 unregisters every listener of a Sensors object; selectors 5 and
 * above, and negative ones, take the default case.
 */
package app.dispatch3;

import android.view.View;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.stardust.lormerex.runtime.api.Floaty;
import com.stardust.lormerex.runtime.api.Sensors;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.ui.timing.TimedTaskSettingActivity;
import org.lormerex.lormerex.util.ViewUtils$installFullRowRippleForwarder$1$1;

public final class ScriptRuntimeDispatchRunnable implements Runnable {
    public final int selector;
    public final Object argument;

    public ScriptRuntimeDispatchRunnable(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        Object argument = this.argument;
        switch (selector) {
            case 0:
                ScriptRuntime.b((ScriptRuntime) argument);
                return;
            case 1:
                Floaty.JsResizableWindow.f((Floaty.JsResizableWindow) argument);
                return;
            case 2:
                ViewUtils$installFullRowRippleForwarder$1$1.a((View) argument);
                return;
            case 3:
                Sensors sensors = (Sensors) argument;
                sensors.unregisterAll();
                return;
            case 4:
                ((CarouselLayoutManager) argument).B();
                return;
            default:
                TimedTaskSettingActivity.r((ExpandableRelativeLayout) argument);
                return;
        }
    }
}
