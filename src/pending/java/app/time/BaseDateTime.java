package app.time;

import app.chrono.DefaultChronology;
import app.datetime.Chronology;
import app.datetime.TimeUtils;
import app.datetime.Zone;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Instant that stores its millisecond value and chronology in volatile fields and returns them
 * through getMillis and getChronology.
 */
public abstract class BaseDateTime extends AbstractInstant implements Serializable {

    public volatile long iMillis;

    public volatile Chronology iChrono;

    public BaseDateTime(long instant, Zone zone) {
        // Converts the zone to a chronology with DefaultChronology.forZone, then uses the
        // chronology constructor.
        this(instant, (Chronology)DefaultChronology.forZone(zone));
    }

    public BaseDateTime(long instant, Chronology chronology) {
        AtomicReference<Map<String, Zone>> zoneNames = TimeUtils.zoneNames;
        // A null chronology falls back to DefaultChronology.getDefault().
        chronology = (chronology == null)?DefaultChronology.getDefault():chronology;
        this.iChrono = chronology;
        this.iMillis = instant;
        // The two extreme long values are paired with the UTC form of the chosen chronology.
        if (this.iMillis == Long.MIN_VALUE || this.iMillis == Long.MAX_VALUE) {
            this.iChrono = this.iChrono.withUTC();
        }
    }

    /**
     * Leaves iMillis at 0 and iChrono null until they are assigned.
     */
    public BaseDateTime() {
    }

    @Override
    public final Chronology getChronology() {
        return this.iChrono;
    }


    @Override
    public final long getMillis() {
        // 返回对象中保存的毫秒值。
        return this.iMillis;
    }
}
