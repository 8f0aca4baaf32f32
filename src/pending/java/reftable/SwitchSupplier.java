/*
 * Supplies a value chosen by kind. Kind 0 returns the config of the ReftableDatabase's repository,
 * which the database's TableStore uses, and any other kind returns the state provided for a
 * CircularMenu source. The source must be of the type its kind expects.
 */
package reftable;

import java.util.function.Supplier;

import org.lormerex.lormerex.ui.floating.CircularMenu;

public final class SwitchSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public SwitchSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return ((ReftableDatabase)this.source).config.getConfig();
            default:
                return CircularMenu.provideMenuState(((CircularMenu)this.source));
        }
    }
}
