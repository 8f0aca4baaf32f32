package time.duration;

import app.util.MiscHelpers;

import ranges.MathUtil;

public final class Duration implements Comparable<Duration> {
    public static final int zero;
    public static final long infinitePositive;
    public static final long infiniteNegative;

    static {
        zero = 0;
        int unitsMarker = DurationUnits.zero;
        infinitePositive = MiscHelpers.durationOfMillis(4611686018427387903L);
        infiniteNegative = MiscHelpers.durationOfMillis(-4611686018427387903L);
    }

    /**
     * Adds a nanosecond amount to a millisecond amount. Keeps nanosecond precision while the
     * sum fits, otherwise falls back to a clamped millisecond duration.
     */
    public static final long plus(long millis, long nanos) {
        long nanosPerMilli = 1000000;
        // Division truncates toward zero, so negative nanos keep their sign in the remainder, e.g.
        // -1500000 splits into -1 ms and -500000 ns.
        long nanosAsMillis = nanos / nanosPerMilli;
        long totalMillis = millis + nanosAsMillis;
        long result;
        if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
            // Shift binds looser than +, so the whole nanosecond total is doubled. Example: millis
            // 1, nanos 1500000 gives 2 ms plus 500000 ns, so the result is 5000000.
            result = totalMillis * nanosPerMilli + (nanos - nanosAsMillis * nanosPerMilli) << 1;
            int unitsMarker = DurationUnits.zero;
        } else {
            result = MiscHelpers.durationOfMillis(MathUtil.coerceIn(totalMillis, -4611686018427387903L, 4611686018427387903L));
        }
        return result;
    }

    public static final boolean isInfinite(long value) {
        // Only these two exact values count as infinite.
        return value == infinitePositive || value == infiniteNegative;
    }
}
