/*
 * Holds a single static HashMap shared by all code in the process.
 */
package app.i18n;

import java.util.HashMap;

public final class StaticCacheHolder {
    public static final HashMap cache = new HashMap<>();
}
