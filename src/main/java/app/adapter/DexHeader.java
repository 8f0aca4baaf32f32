/*
 * Holds one public four-byte constant array, named as a header magic value.
 */
package app.adapter;

public final class DexHeader {
    // "dex\n"
    public static final byte[] MAGIC = {100, 101, 120, 10};
}
