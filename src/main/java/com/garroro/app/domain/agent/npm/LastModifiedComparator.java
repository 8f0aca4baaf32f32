package com.garroro.app.domain.agent.npm;


import java.io.File;
import java.util.Comparator;

/**
 * Orders File objects by their lastModified timestamps.
 */
public final class LastModifiedComparator<T> implements Comparator {

    @Override
    public final int compare(Object t1, Object t2) {
        // Both arguments must be File instances, or the casts throw ClassCastException.
        return kotlin.comparisons.ComparisonsKt.compareValues(((File) t1).lastModified(), ((File) t2).lastModified());
    }
}
