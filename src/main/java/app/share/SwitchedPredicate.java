/*
 * One-argument function chosen by caseId. Case 0 tests whether a Long is more than 60000 below
 * threshold; any other case passes threshold and an SQLite connection to HistoryDao_Impl.k.
 */
package app.share;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.storage.history.HistoryDao_Impl;

public final class SwitchedPredicate implements Function1 {
    public final int caseId;
    public final long threshold;

    public SwitchedPredicate(int caseId, long threshold) {
        this.caseId = caseId;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object event) {
        switch (caseId) {
            case 0:
                // More than 60 seconds apart
                long prev = ((Long) event).longValue();
                // For example, threshold 100000 and prev 30000 gives 70000 > 60000, which is true.
                // A gap of exactly 60000 is false, and a prev later than threshold gives a
                // negative gap, which is also false.
                return Boolean.valueOf(threshold - prev > 60000L);
            default:
                return HistoryDao_Impl.k(threshold, (androidx.sqlite.SQLiteConnection) event);
        }
    }
}
