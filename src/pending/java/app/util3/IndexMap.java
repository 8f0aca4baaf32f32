/*
 * nextOffset returns 0 for index 0, and otherwise index plus the short stored at that index.
 */
package app.util3;

public final class IndexMap {
    public char[] chars;
    public short[] shorts;
    public int size;

    public final int nextOffset(int index) {
        if (index == 0) {
            return 0;
        } else {
            return index + shorts[index];
        }
    }
}
