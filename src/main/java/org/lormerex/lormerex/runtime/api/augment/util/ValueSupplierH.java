/*
 * Defers a call on a stored value until get. Selector 0 calls VersionCodesInfoGenerated.F, and any
 * other selector returns the value's length.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

public final class ValueSupplierH implements Supplier {
    public final int selector;
    public final Object value;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.F((VersionCodes.Info) this.value);
            default:
                // The length is read on each get, so a mutable CharSequence reports its current
                // size. For example, "abc" boxes to 3.
                return Integer.valueOf(((CharSequence) this.value).length());
        }
    }

    public ValueSupplierH(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }
}
