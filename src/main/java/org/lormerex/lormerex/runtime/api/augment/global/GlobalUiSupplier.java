/*
 * Produces a value from an Augmentable target on demand: kind 0 returns Global.i of the target
 * cast to Global, and any other kind returns UI.j of it cast to UI.
 */
package org.lormerex.lormerex.runtime.api.augment.global;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.Augmentable;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class GlobalUiSupplier implements Supplier {

    public final int kind;

    /**
     * Its runtime type must agree with kind, because get casts it without checking.
     */
    public final Augmentable target;

    public GlobalUiSupplier(Augmentable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Global.i((Global) target);
            default:
                return UI.j((UI) target);
        }
    }
}
