/*
 * Reads each ExplorerItem's getSize value as a long key for a long-keyed comparator.
 */
package ui.explorer.callbacks;

import java.util.function.ToLongFunction;

import org.lormerex.lormerex.model.explorer.ExplorerItem;

public final class SizeExtractor implements ToLongFunction {

    public SizeExtractor() {
    }

    @Override
    public final long applyAsLong(Object object) {
        // Arguments that are not ExplorerItem objects throw ClassCastException.
        return ((ExplorerItem)object).getSize();
    }
}
