/*
 * Maps a table record to its key when kind is 0. For every other kind, it wraps a List in a
 * read-only view that still reflects later changes to that list.
 */
package reftable;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class ExtractFunction implements Function {
    public final int kind;

    public ExtractFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch(this.kind) {
            case 0: {
                return ((TableStore.TableRecord)object).key;
            }
            default: {
                return Collections.unmodifiableList(((List)object));
            }
        }
    }
}
