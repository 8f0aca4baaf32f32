/*
 * Adds a third sort level: ties left by the primary-then-secondary comparator are broken by
 * tertiaryOrder, ascending, so boxes equal on both earlier keys with tertiaryOrder 4 and 1 sort as
 * 1 then 4.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

public final class SecondarySortComparator<T> implements Comparator {
    public final PrimarySortComparator primaryComparator;

    public SecondarySortComparator(PrimarySortComparator primaryComparator) {
        this.primaryComparator = primaryComparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int primaryResult = primaryComparator.compare(a, b);
        return primaryResult == 0
                ? kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((ExploreBoundsParser.Box) a).tertiaryOrder), Integer.valueOf(((ExploreBoundsParser.Box) b).tertiaryOrder))
                : primaryResult;
    }
}
