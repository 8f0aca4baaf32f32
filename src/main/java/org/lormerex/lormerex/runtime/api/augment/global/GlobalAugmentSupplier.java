/*
 * Supplies a value computed from an Augmentable on demand: kind 0 casts the target to Global and
 * returns Global.g of it, and any other kind casts it to UI and returns UI.q.
 */
package org.lormerex.lormerex.runtime.api.augment.global;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.Augmentable;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class GlobalAugmentSupplier implements Supplier {

    public final int kind;
    /**
     * Must be a Global when kind is 0 and a UI otherwise, or get throws ClassCastException.
     */
    public final Augmentable target;

    public GlobalAugmentSupplier(Augmentable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Global.g((Global) target);
            default:
                return UI.q((UI) target);
        }
    }
}
