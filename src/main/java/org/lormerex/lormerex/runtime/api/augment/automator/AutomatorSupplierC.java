/*
 * Captures one object and computes a value from it on each get, choosing among Auto, UI and
 * VersionCodes.Info handling by the selector. The type cast is deferred to get, so a target of the
 * wrong kind only fails when the value is requested.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.ui.UI;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;

// Supplies a value computed from the captured target; classId selects the computation.
public final class AutomatorSupplierC implements Supplier<Object> {
    public final int classId;

    public final Object target;

    public AutomatorSupplierC(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object get() {
        final Object captured = this.target;
        // 0 needs an Auto, 1 a UI, and any other int a VersionCodes.Info. Example: selector 2 with
        // an Auto target throws ClassCastException.
        switch (this.classId) {
            case 0:
                return Auto.fetchValue((Auto) captured);
            case 1:
                return UI.provideFrom((UI) captured);
            default:
                return VersionCodesInfoGenerated.fetchValue((VersionCodes.Info) captured);
        }
    }
}
