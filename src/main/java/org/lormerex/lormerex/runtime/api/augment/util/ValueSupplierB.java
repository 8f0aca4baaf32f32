/*
 * Defers a call on a stored value until get. Selectors 0 and 1 call VersionCodesInfoGenerated.x
 * and .c, and any other selector calls UI.s.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ValueSupplierB implements Supplier {
    public final int selector;
    public final Object value;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.x((VersionCodes.Info) this.value);
            case 1:
                return VersionCodesInfoGenerated.c((VersionCodes.Info) this.value);
            default:
                return UI.s((UI) this.value);
        }
    }

    /**
     * The type the value must have depends on the selector: VersionCodes.Info for 0 and 1, UI
     * otherwise. A mismatch shows up only when get runs.
     */
    public ValueSupplierB(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }
}
