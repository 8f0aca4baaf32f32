/*
 * Compares either two ExplorerItem objects or two byte arrays, depending on the kind fixed at
 * construction. ExplorerItem pairs are handed unchanged to ExplorerSorter.a, whose result is
 * returned as is.
 */
package ui.explorer.callbacks;

import java.util.Comparator;

import org.lormerex.lormerex.model.explorer.ExplorerItem;
import org.lormerex.lormerex.model.explorer.ExplorerSorter;

public final class NameOrBytesComparator implements Comparator {

    /**
     * Kind 0 compares ExplorerItem objects; every other value compares byte arrays, so the
     * arguments must match the kind or the casts fail.
     */
    public final int kind;
    public NameOrBytesComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Kind 0 skips the default block and falls out of the switch to the final return; any
        // other kind takes the default block, which always returns.
        switch (this.kind) {
            default: {
                // Shorter arrays sort first; equal lengths compare byte by byte
                byte[] bytes = (byte[])left;
                byte[] otherBytes = (byte[])right;
                if (bytes.length == otherBytes.length) {
                    int index = 0;
                    while (index < bytes.length) {
                        byte value = bytes[index];
                        byte otherValue = otherBytes[index];
                        if (value != otherValue) {
                            // Bytes are signed, so {1, 5} against {1, 3} returns 2, and a byte of
                            // -128 orders before 0.
                            return value - otherValue;
                        }
                        ++index;
                    }
                    return 0;
                }
                // For lengths 2 and 3 this gives -1, placing the shorter array first whatever its
                // contents.
                return bytes.length - otherBytes.length;
            }
            case 0: 
        }
        return ExplorerSorter.a((ExplorerItem)left, (ExplorerItem)right);
    }
}
