package app.time;

import app.datetime.AdbConnectState;
import app.datetime.AppComponent;
import app.datetime.MutableDateTime;
import app.format.AdbConnectPort;
import app.llm.ByteReader;

import org.joda.convert.ToString;

/**
 * Implements AppComponent on top of getMillis and getChronology: ordering, equality, hashing,
 * string form, and conversion to AdbConnectState and MutableDateTime.
 */
public abstract class BaseInstant implements AppComponent {

    public BaseInstant() {
    }

    @Override
    public final int compareTo(Object other) {
        // Any argument that is not an AppComponent throws ClassCastException. Only millis are
        // compared, so 1000 against 2000 gives -1, and instants with different chronologies can
        // compare as 0.
        AppComponent instant = (AppComponent) other;


        int result = 0;
        if (this != instant) {
            long otherMillis = instant.getMillis();
            long thisMillis = this.getMillis();
            if (thisMillis != otherMillis) {
                result = thisMillis < otherMillis ? -1 : 1;
            }
        }

        return result;
    }

    public MutableDateTime toMutableDateTime() {
        // Requires the runtime object to be a BaseDateTime, or the cast throws. The copy keeps the
        // millis and the chronology's zone.
        BaseDateTime dateTime = (BaseDateTime) this;
        return new MutableDateTime(dateTime.iMillis, dateTime.getChronology().getZone());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppComponent)) {
            return false;
        } else {
            AppComponent instant = (AppComponent) other;
            // Equal only when the millis match and ByteReader.areEqual accepts the two
            // chronologies.
            return this.getMillis() == instant.getMillis() && ByteReader.areEqual(this.getChronology(), instant.getChronology());
        }
    }

    @Override
    public final int hashCode() {
        // XORs the high 32 bits into the low ones: for millis 4294967301 (2^32+5), 5 XOR 1 gives
        // 4, and the chronology hash is then added.
        int millisHash = (int)(this.getMillis() ^ this.getMillis() >>> 32);
        return millisHash + this.getChronology().hashCode();
    }

    @Override
    public AdbConnectState toInstant() {
        // Keeps only the millisecond value; the chronology is not passed on.
        return new AdbConnectState(this.getMillis());
    }
    @Override
    @ToString
    public String toString() {
        return AdbConnectPort.DEFAULT_FORMAT.print(this);
    }
}
