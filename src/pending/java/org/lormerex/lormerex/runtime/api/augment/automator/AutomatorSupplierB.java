/*
 * Captures one object and, on each get, derives a value from it, chosen by the selector among
 * Auto, VersionCodes.Info and a Rhino NativeError. Casting waits until get, so an object of the
 * wrong kind is reported only when the value is asked for.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;
import org.mozilla.javascript.NativeError;

// Supplies a value computed from the captured target; classId selects the computation.
public final class AutomatorSupplierB implements Supplier<Object> {
    public final int classId;

    public final Object target;

    public AutomatorSupplierB(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object get() {
        final int id = this.classId;
        final Object captured = this.target;
        // 0 expects an Auto, 1 a VersionCodes.Info, and any other int a NativeError. A mismatch
        // throws ClassCastException.
        switch (id) {
            case 0:
                return Auto.obtainValue((Auto) captured);
            case 1:
                return VersionCodesInfoGenerated.obtainValue((VersionCodes.Info) captured);
            default:
                // Unlike the other branches, this calls an instance method on the target, so a
                // null target throws NullPointerException here rather than reaching a static
                // method.
                return ((NativeError) captured).getStackDelegated();
        }
    }
}
