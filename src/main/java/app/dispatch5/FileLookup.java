/*
 * Maps the index fixed at construction to one of four obtainValue() providers and returns that
 * provider's result on every invoke() call.
 */
package app.dispatch5;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.util.FileUtils;
import org.lormerex.lormerex.util.RhinoUtils;

public final class FileLookup implements kotlin.jvm.functions.Function0 {

    public final int index;

    public FileLookup(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        // Indexes 0, 1 and 2 have their own cases; any other value, negatives included, falls
        // through to RhinoUtils.
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.obtainValue();
            }
            case 1: {
                return UiObject.obtainValue();
            }
            case 2: {
                return FileUtils.TYPE.obtainValue();
            }
        }
        return RhinoUtils.obtainValue();
    }
}
