/*
 * Defers one of two calls on a stored VersionCodes.Info. Selector 0 calls
 * VersionCodesInfoGenerated.y and any other value calls k. Every get repeats the call, and nothing
 * is cached.
 */
package org.lormerex.lormerex.runtime.api.augment.util;

import java.util.function.Supplier;

public final class VersionInfoSupplierD implements Supplier {
    public final int selector;
    public final VersionCodes.Info info;

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return VersionCodesInfoGenerated.y(this.info);
            default:
                return VersionCodesInfoGenerated.k(this.info);
        }
    }

    public VersionInfoSupplierD(VersionCodes.Info info, int i) {
        this.selector = i;
        this.info = info;
    }
}
