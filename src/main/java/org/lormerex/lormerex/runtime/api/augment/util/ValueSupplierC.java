/*
 * Defers a call on a stored value until get. Selectors 0 and 1 call VersionCodesInfoGenerated.t
 * and .B, and any other selector calls UI.t.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ValueSupplierC implements Supplier {
    public final int selector;
    public final Object value;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.t((VersionCodes.Info) this.value);
            case 1:
                return VersionCodesInfoGenerated.B((VersionCodes.Info) this.value);
            default:
                return UI.t((UI) this.value);
        }
    }

    /**
     * The type the value must have depends on the selector: VersionCodes.Info for 0 and 1, UI
     * otherwise. A mismatch shows up only when get runs.
     */
    public ValueSupplierC(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }
}
