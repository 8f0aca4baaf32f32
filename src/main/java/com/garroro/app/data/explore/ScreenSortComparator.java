/*
 * Compares the second element against the first, so larger updatedAt values sort earlier.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

/**
 * Orders screens by updatedAt, newest first.
 */
public final class ScreenSortComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // With the arguments swapped, updatedAt 200 sorts before 100; elements that are not
        // ExplorerScreenEntity fail the cast.
        return kotlin.comparisons.ComparisonsKt.compareValues(((ExplorerScreenEntity) second).getUpdatedAt(), ((ExplorerScreenEntity) first).getUpdatedAt());
    }
}
