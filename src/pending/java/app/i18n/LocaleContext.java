/*
 * Pairs a locale with a concurrent map of values. The static current slot is an
 * InheritableThreadLocal, so a thread started afterwards begins with its parent's context.
 */
package app.i18n;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class LocaleContext {
    public static final InheritableThreadLocal<LocaleContext> current;
    public final ConcurrentHashMap values = new ConcurrentHashMap<>();
    public final Locale locale;

    static {
        new Locale("", "", "");
        current = new InheritableThreadLocal<>();
    }

    public LocaleContext(Locale locale) {
        this.locale = locale;
    }
}
