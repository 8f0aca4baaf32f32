/*
 * Maps one object to another according to kind. It turns an ExplorerItem into its type, passes a
 * String through BuildActivity.A0, or reads z from an o_2.
 */
package ui.explorer.callbacks;

import java.util.function.Function;

import org.lormerex.lormerex.model.explorer.ExplorerItem;
import org.lormerex.lormerex.ui.project.BuildActivity;

import rc.o_2;

public final class MappingFunction implements Function {

    public final int kind;
    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        // Kind 0 returns inside its case, kind 1 falls out of the switch to BuildActivity.A0, and
        // any other kind takes the default block.
        switch (this.kind) {
            default: {
                o_2 holder = (o_2)object;
                return holder.z();
            }
            case 0: {
                return ((ExplorerItem)object).getType();
            }
            case 1: 
        }
        return BuildActivity.A0((String)object);
    }
}
