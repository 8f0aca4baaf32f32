/*
 * Holds an attempt count and first-seen and last-seen times in milliseconds as volatile fields,
 * with a clock that the constructor sets to a ValueSupplier of kind 0, which returns
 * System.currentTimeMillis().
 */
package app.share;

public final class TimedCounters {
    public final kotlin.jvm.functions.Function0<Long> clock;

    public volatile int attempts;
    public volatile long firstSeenMillis;
    public volatile long lastSeenMillis;

    public TimedCounters(int mask) {
        this.clock = new ValueSupplier(0);
    }
}
