/*
 * Supplier that hands an OkHttp ResponseBody target to ResponseWrapper.a for kind 0 and a UI
 * target to UI.l for any other kind, then returns the result.
 */
package org.lormerex.lormerex.runtime.api.augment.http;

import java.util.function.Supplier;

import okhttp3.ResponseBody;

import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ResponseBodySupplier implements Supplier {

    public final int kind;
    /**
     * A target whose type does not fit the kind fails the cast in get.
     */
    public final Object target;

    public ResponseBodySupplier(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ResponseWrapper.a((ResponseBody) target);
            default:
                return UI.l((UI) target);
        }
    }
}
