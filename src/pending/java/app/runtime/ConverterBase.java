package app.runtime;

import android.graphics.Typeface;

import app.source.SourceValue;
import app.target.TargetValue;
import app.util.HashUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * kind only selects the toString form; the rest of the behaviour comes from subclasses.
 */
public abstract class ConverterBase implements kc.b_2 {
    public final int kind;

    public ConverterBase(int kind) {
        this.kind = kind;
    }

    public int[] convert(ic.d_2 partial, Double value, hc.a_2 calendar, mc.b_2 formatter) {
        return convertAt(partial, value, calendar);
    }

    public hc.a_2 createDefault(Double value) {
        AtomicReference<Map<String, hc.g_2>> zones = hc.e_2.a;
        return jc.t_2.T();
    }

    /**
     * Default reads the wall clock. convertAt goes through this method, so an override changes the
     * instant used for every conversion.
     */
    public long currentTime(Double value, hc.a_2 calendar) {
        AtomicReference<Map<String, hc.g_2>> zones = hc.e_2.a;
        return System.currentTimeMillis();
    }

    public int[] convertAt(ic.d_2 partial, Double value, hc.a_2 calendar) {
        return calendar.k(partial, currentTime(value, calendar));
    }

    public abstract void onFailed(int reason);

    public abstract void onTypefaceLoaded(Typeface typeface, boolean flag);

    public abstract TargetValue mapValue(SourceValue source);

    @Override
    public String toString() {
        // Only kind 7 gets the named form, such as "Converter[Foo]", or "Converter[null]" when c()
        // is null.
        switch (this.kind) {
            case 7:
                StringBuilder sb = new StringBuilder("Converter[");
                return HashUtils.appendAndBuild(c() == null ? "null" : c().getName(), "]", sb);
            default:
                return super.toString();
        }
    }
}
