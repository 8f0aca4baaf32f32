/*
 * Sorts boxes by the wrapped comparator first and breaks ties by secondaryOrder, so two boxes that
 * the first comparator finds equal, with secondaryOrder 2 and 5, come out 2 then 5.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

public final class PrimarySortComparator<T> implements Comparator {
    public final ExplorerEntryComparator primaryComparator;

    public PrimarySortComparator(ExplorerEntryComparator primaryComparator) {
        this.primaryComparator = primaryComparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int primaryResult = primaryComparator.compare(a, b);
        return primaryResult == 0
                ? kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((ExploreBoundsParser.Box) a).secondaryOrder), Integer.valueOf(((ExploreBoundsParser.Box) b).secondaryOrder))
                : primaryResult;
    }
}
