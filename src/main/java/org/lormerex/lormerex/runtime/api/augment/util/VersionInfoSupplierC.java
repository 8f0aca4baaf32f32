/*
 * Defers one of two calls on a stored VersionCodes.Info. Selector 0 calls
 * VersionCodesInfoGenerated.D and any other value calls I. Every get repeats the call, and nothing
 * is cached.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

public final class VersionInfoSupplierC implements Supplier {
    public final int selector;
    public final VersionCodes.Info info;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.D(this.info);
            default:
                return VersionCodesInfoGenerated.I(this.info);
        }
    }

    public VersionInfoSupplierC(VersionCodes.Info info, int i) {
        this.selector = i;
        this.info = info;
    }
}
