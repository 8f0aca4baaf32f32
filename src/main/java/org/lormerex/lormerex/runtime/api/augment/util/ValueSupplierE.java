/*
 * Defers a call on a stored value until get. Selectors 0 and 1 call VersionCodesInfoGenerated.n
 * and .v, and any other selector calls MorseCodeNativeObject.m0.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

public final class ValueSupplierE implements Supplier {
    public final int selector;
    public final Object value;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.n((VersionCodes.Info) this.value);
            case 1:
                return VersionCodesInfoGenerated.v((VersionCodes.Info) this.value);
            default:
                return MorseCodeNativeObject.m0((MorseCodeNativeObject) this.value);
        }
    }

    /**
     * The value must be a VersionCodes.Info for selectors 0 and 1 and a MorseCodeNativeObject
     * otherwise. A mismatch fails only at get.
     */
    public ValueSupplierE(Object obj, int i) {
        this.selector = i;
        this.value = obj;
    }
}
