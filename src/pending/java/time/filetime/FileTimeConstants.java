package time.filetime;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

public final class FileTimeConstants {
    public static final int zero;

    // The values below are computed but not kept.
    static {
        zero = 0;
        BigDecimal.valueOf(Long.MIN_VALUE);
        BigDecimal.valueOf(Long.MAX_VALUE);
        // Precision 0 means unlimited digits, so FLOOR only applies to division.
        new MathContext(0, RoundingMode.FLOOR);
        FileTime.from(Instant.EPOCH);
        BigDecimal.valueOf(-116444736000000000L);
        // 10^9 ns over 100 gives 10000000 steps of 100 ns per second; the next line gives 10000
        // per millisecond.
        BigDecimal.valueOf(TimeUnit.SECONDS.toNanos(1L) / 100L);
        BigDecimal.valueOf(TimeUnit.MILLISECONDS.toNanos(1L) / 100L);
        BigDecimal.valueOf(100L);
    }
}
