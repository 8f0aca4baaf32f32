/*
 * Captures one object and, on each get, hands it to a static method chosen by the selector,
 * returning whatever that method computes. The object is cast only inside get, so a mismatched
 * type is detected on use, not at construction.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;

// Supplies a value computed from the captured target; classId selects the computation.
public final class AutomatorSupplierA implements Supplier<Object> {
    public final int classId;

    public final Object target;

    public AutomatorSupplierA(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object get() {
        final Object captured = this.target;
        // 0 expects an Auto and any other selector expects a VersionCodes.Info. Passing the wrong
        // kind throws ClassCastException, while a null target passes the cast.
        switch (this.classId) {
            case 0:
                return Auto.provideValue((Auto) captured);
            default:
                return VersionCodesInfoGenerated.provideValue((VersionCodes.Info) captured);
        }
    }
}
