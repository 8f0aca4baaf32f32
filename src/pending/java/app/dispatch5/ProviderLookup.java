/*
 * Implements a no-argument Kotlin function whose invoke returns the value from one of seven
 * producers, chosen by an integer fixed at construction, or Kotlin's Unit for any other integer.
 */
package app.dispatch5;

import kotlin.Unit;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.timing.TimedTaskManager;
import org.lormerex.lormerex.ui.settings.DisplayReleaseHistoryActivity;
import org.lormerex.lormerex.util.RhinoUtils;

/**
 * The index selects one of seven factories; out-of-range values return D_2.a without error.
 */
public final class ProviderLookup implements kotlin.jvm.functions.Function0 {

    /**
     * Final and set only by the constructor, so every invoke of one instance takes the same
     * branch.
     */
    public final int index;

    public ProviderLookup(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        // Each case returns at once, so no case falls through into the next.
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.makeValue();
            }
            case 1: {
                // Builds a new instance on every invoke, so callers never share it.
                return new b1.e_2(0);
            }
            case 2: {
                return UiObject.buildValue();
            }
            case 3: {
                return Auto.Companion.createValue();
            }
            case 4: {
                return TimedTaskManager.createValue();
            }
            case 5: {
                return DisplayReleaseHistoryActivity.createValue();
            }
            case 6: {
                return RhinoUtils.createValue();
            }
        }
        // Reached for any index outside 0 to 6; for example, -1 or 7 yields Unit.INSTANCE and no
        // exception is thrown.
        return Unit.INSTANCE;
    }
}
