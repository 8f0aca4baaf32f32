/*
 * Captures one object and resolves a value from it on each get, through Auto, Global or
 * VersionCodesInfoGenerated depending on the selector. The captured object is cast only when get
 * runs, so a wrong pairing surfaces late.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;

// Supplies a value computed from the captured target; classId selects the computation.
public final class AutomatorSupplierE implements Supplier<Object> {
    public final int classId;

    public final Object target;

    public AutomatorSupplierE(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object get() {
        final Object captured = this.target;
        // 0 expects an Auto, 1 a Global, and every other int a VersionCodes.Info. Example:
        // selector 1 with a VersionCodes.Info target throws ClassCastException, while a null
        // target reaches the chosen method uncast.
        switch (this.classId) {
            case 0:
                return Auto.resolveValue((Auto) captured);
            case 1:
                return Global.provideFrom((Global) captured);
            default:
                return VersionCodesInfoGenerated.resolveValue((VersionCodes.Info) captured);
        }
    }
}
