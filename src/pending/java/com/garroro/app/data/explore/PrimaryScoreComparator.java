/*
 * Orders scored pool candidates by delegating to the given comparator and consulting the
 * candidates' long scores only to break its ties.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

/** 先按主比较器排序；相等时按候选的 score 升序。 */
public final class PrimaryScoreComparator<T> implements Comparator {
    public final I5.i_2 primaryComparator;

    public PrimaryScoreComparator(I5.i_2 primaryComparator) {
        this.primaryComparator = primaryComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int comparePrimary = primaryComparator.compare(obj, obj2);
        // The casts run only on a primary tie, so tied objects must be ScoredCandidate. Scores 3
        // and 7 yield a negative result, placing the score-3 candidate first.
        return comparePrimary == 0
                ? kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((CandidatePicker.Pool.ScoredCandidate) obj).score), Long.valueOf(((CandidatePicker.Pool.ScoredCandidate) obj2).score))
                : comparePrimary;
    }
}
