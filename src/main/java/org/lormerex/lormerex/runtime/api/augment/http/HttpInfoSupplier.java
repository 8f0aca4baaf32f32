/*
 * Supplier that evaluates its target on demand: kind 0 returns HttpSaveResult.n0 of an
 * HttpSaveResult target, and any other kind returns VersionCodesInfoGenerated.a of a
 * VersionCodes.Info target.
 */
package org.lormerex.lormerex.runtime.api.augment.http;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;

public final class HttpInfoSupplier implements Supplier {

    public final int kind;
    /**
     * Typed as Object so one class can serve both kinds; get casts it according to the kind.
     */
    public final Object target;

    public HttpInfoSupplier(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return HttpSaveResult.n0((HttpSaveResult) target);
            default:
                return VersionCodesInfoGenerated.a((VersionCodes.Info) target);
        }
    }
}
