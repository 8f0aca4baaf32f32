/*
 * Defers a call on a stored value until get. Selectors 0 and 1 call VersionCodesInfoGenerated.p
 * and .L, and any other selector calls UI.p.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ValueSupplierA implements Supplier {
    public final int selector;
    public final Object value;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.p((VersionCodes.Info) this.value);
            case 1:
                return VersionCodesInfoGenerated.L((VersionCodes.Info) this.value);
            default:
                return UI.p((UI) this.value);
        }
    }

    /**
     * The type the value must have depends on the selector: VersionCodes.Info for 0 and 1, UI
     * otherwise. A mismatch shows up only when get runs.
     */
    public ValueSupplierA(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }
}
