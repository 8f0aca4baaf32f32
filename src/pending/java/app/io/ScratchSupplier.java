/*
 * A Supplier whose kind selects the result: kind 0 gives a fresh 8192-char array for IoUtils's
 * per-thread char pool, kind 1 gives a GateKind, and any other kind gives a new date formatter.
 */
package app.io;

import app.script.GateKind;
import app.script.PairingException;
import app.script.ScriptResultHolder;
import app.zone.TimeZones;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class ScratchSupplier implements Supplier {
    public final int kind;

    public ScratchSupplier(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new char[8192];
            case 1:
                return new GateKind<>(new PairingException(""), ScriptResultHolder.class);
            default:
                {
                    // A fresh instance per call matters because SimpleDateFormat is not
                    // thread-safe. The US locale keeps day and month names in English, and
                    // non-lenient parsing rejects out-of-range fields such as day 32 instead of
                    // rolling them over.
                    DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    format.setLenient(false);
                    format.setTimeZone(TimeZones.GMT);
                    return format;
                }
        }
    }
}
