/*
 * Reads each ExplorerItem's lastModified value as a long key that a long-keyed comparator can sort
 * on.
 */
package ui.explorer.callbacks;

import java.util.function.ToLongFunction;

import org.lormerex.lormerex.model.explorer.ExplorerItem;

public final class LastModifiedExtractor implements ToLongFunction {

    public LastModifiedExtractor() {
    }

    @Override
    public final long applyAsLong(Object object) {
        // Any argument that is not an ExplorerItem fails here with ClassCastException.
        return ((ExplorerItem)object).lastModified();
    }
}
