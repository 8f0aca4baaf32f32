/*
 * Chooses one of seven initValue() providers by the index fixed at construction and returns that
 * call's result, calling it again on each invoke().
 */
package app.dispatch5;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.notice.Notice;
import org.lormerex.lormerex.util.RhinoUtils;

public final class NoticeLookup implements kotlin.jvm.functions.Function0 {

    /**
     * Only values 0 through 6 reach a provider.
     */
    public final int index;

    public NoticeLookup(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.initValue();
            }
            case 1: {
                return Notice.Companion.initValue();
            }
            case 2: {
                return UiObject.initValue();
            }
            case 3: {
                return App.Companion.ShellAction.Companion.initValue();
            }
            case 4: {
                return Auto.Companion.initValue();
            }
            case 5: {
                return Global.Companion.initValue();
            }
            case 6: {
                return RhinoUtils.initValue();
            }
        }
        // Any other index, such as 7 or -1, yields the boxed Integer 0 rather than null, so
        // callers get a non-null result even for an unknown index.
        return 0;
    }
}
