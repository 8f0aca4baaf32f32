/*
 * Supplier with three kinds: 0 returns HttpSaveResult.p0 of an HttpSaveResult target, 1 returns
 * VersionCodesInfoGenerated.j of a VersionCodes.Info target, and any other value returns
 * CircularMenu.e of a CircularMenu target.
 */
package org.lormerex.lormerex.runtime.api.augment.http;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;
import org.lormerex.lormerex.ui.floating.CircularMenu;

public final class HttpSaveSupplier implements Supplier {

    public final int kind;

    /**
     * Must match the type that get casts it to for the stored kind, or the cast throws.
     */
    public final Object target;


    public HttpSaveSupplier(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;

    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return HttpSaveResult.p0((HttpSaveResult) target);
            case 1:
                return VersionCodesInfoGenerated.j((VersionCodes.Info) target);
            default:
                return CircularMenu.e((CircularMenu) target);
        }
    }
}
