/*
 * Defers a call on a stored value until get. Selector 0 calls VersionCodesInfoGenerated.K on it as
 * a VersionCodes.Info, and any other selector calls CircularMenu.o.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

import org.lormerex.lormerex.ui.floating.CircularMenu;

public final class ValueSupplierF implements Supplier {
    public final int selector;
    public final Object value;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.K((VersionCodes.Info) this.value);
            default:
                return CircularMenu.o((CircularMenu) this.value);
        }
    }

    /**
     * The value must be a CircularMenu whenever the selector is not 0, or get throws
     * ClassCastException.
     */
    public ValueSupplierF(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }
}
