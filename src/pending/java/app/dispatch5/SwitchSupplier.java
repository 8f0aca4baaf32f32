/*
 * Supplies a value built from a held target; the selector decides how the target is cast and which
 * static helper receives it.
 */
package app.dispatch5;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class SwitchSupplier implements Supplier {

    public final int selector;
    public final Object target;

    public SwitchSupplier(Object object, int n2) {
        this.selector = n2;
        this.target = object;
    }

    @Override
    public final Object get() {
        // Selector and target must agree: selector 1 with a non-Global target, for example, throws
        // ClassCastException on get().
        switch (this.selector) {
            case 0: {
                return Lormerex.supplyFromInstance((Lormerex)this.target);
            }
            case 1: {
                return Global.supplyFromInstance((Global)this.target);
            }
            case 2: {
                return UI.supplyFromInstance((UI)this.target);
            }
        }
        // Every selector other than 0 to 2 needs a String target and builds a new object from it
        // on each call.
        return new qc.j_2.a_2((String)this.target);
    }
}
