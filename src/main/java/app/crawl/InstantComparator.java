/*
 * Orders two kinds of values, chosen by kind. Kind 0 sorts StateGraph.StateRecord by depth,
 * deepest first. Any other kind compares Instants through compareInstants, which matches
 * sub-second parts only to the coarser precision of the two sides.
 */
package app.crawl;

import kotlin.comparisons.ComparisonsKt;

import java.time.Instant;
import java.util.Comparator;

/**
 * InstantComparator
 *
 * kind 0：按 StateRecord.depth 降序；其他：按 Instant 比较。
 *
 * Instant 比较的精度容差（seconds 为 false 时启用）：
 * - 秒相同且任一侧 nanos 为 0 时视为相等。
 * - 若某一侧 nanos 属于“毫秒级精度”（nanos % 1_000_000 == 0），忽略对侧的更细粒度部分（不参与比较）。
 * - 否则若某一侧属于“微秒级精度”（nanos % 1_000 == 0），忽略对侧的微秒以下部分（不参与比较）。
 */
public final class InstantComparator implements Comparator {

    /**
     * Fixed at construction; values other than 0 all select the Instant comparison.
     */
    public final int kind;

    public InstantComparator(int kind) {
        this.kind = kind;
    }

    public static int compareInstants(Instant a, Instant b, boolean seconds) {
        int cmp = Long.compare(a.getEpochSecond(), b.getEpochSecond());
        if (cmp != 0) return cmp;

        int na = a.getNano();
        int nb = b.getNano();

        // With seconds set, only whole seconds count, so any two nanos within the same second
        // compare equal.
        if (seconds) {
            return 0;
        }

        // 某一侧只有秒级精度时视为相等
        if (na == 0 || nb == 0) {
            return 0;
        }

        // 精度容差：谁更“粗”，就只比较更“粗”的部分；对更“细”的一侧忽略它更细的尾数
        if (na != nb) {
            int ms = 1_000_000;
            int us = 1_000;

            // For example, a = 5_000_000 ns is millisecond precision and b = 5_123_456 ns. b loses
            // its 123_456 remainder, becomes 5_000_000, and the two compare equal.
            int na_mod_ms = na % ms;
            int nb_mod_ms = nb % ms;

            if (na_mod_ms == 0) {
                // a 是毫秒精度，b 的毫秒以下全部忽略
                nb -= (nb_mod_ms);
            } else if (nb_mod_ms == 0) {
                // b 是毫秒精度，a 的毫秒以下全部忽略
                na -= na_mod_ms;
            } else {
                // Reached only when neither side is whole milliseconds. For example, a = 5_123_000
                // and b = 5_123_456: b drops its 456 and the result is 0. When neither side is
                // whole microseconds, the raw nanos are compared.
                int na_mod_us = na % us;
                int nb_mod_us = nb % us;
                if (na_mod_us == 0) {
                    // a 是微秒精度，b 的微秒以下忽略
                    nb -= (nb_mod_us);
                } else if (nb_mod_us == 0) {
                    // b 是微秒精度，a 的微秒以下忽略
                    na -= na_mod_us;
                }
            }
        }

        return Integer.compare(na, nb);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                StateGraph.StateRecord stateRecord = (StateGraph.StateRecord) o1;
                StateGraph.StateRecord stateRecord2 = (StateGraph.StateRecord) o2;
                // The arguments are swapped so that greater depth sorts first.
                return ComparisonsKt.compareValues(stateRecord2.getDepth(), stateRecord.getDepth());
            default:
                // Both arguments must be Instants, or the cast throws.
                return compareInstants((Instant) o1, (Instant) o2, false);
        }
    }
}
