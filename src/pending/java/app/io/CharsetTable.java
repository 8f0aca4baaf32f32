/*
 * Builds, in its static initializer, a TreeMap of the six StandardCharsets constants keyed by
 * canonical name and sets MARKER to 0.
 */
package app.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.TreeMap;

public final class CharsetTable {
    public static final int MARKER;

    public CharsetTable() {
    }

    static {
        MARKER = 0;
        // CASE_INSENSITIVE_ORDER makes keys match regardless of case, so looking up "utf-8" finds
        // the entry stored under "UTF-8".
        TreeMap<String, Charset> charsets = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Charset charset = StandardCharsets.ISO_8859_1;
        // Keys come from charset.name(), the canonical name, so aliases are not entered.
        charsets.put(charset.name(), charset);
        charset = StandardCharsets.US_ASCII;
        charsets.put(charset.name(), charset);
        charset = StandardCharsets.UTF_16;
        charsets.put(charset.name(), charset);
        charset = StandardCharsets.UTF_16BE;
        charsets.put(charset.name(), charset);
        charset = StandardCharsets.UTF_16LE;
        charsets.put(charset.name(), charset);
        charset = StandardCharsets.UTF_8;
        charsets.put(charset.name(), charset);
        // the unmodifiable view is built but not kept
        Collections.unmodifiableSortedMap(charsets);
    }

}
