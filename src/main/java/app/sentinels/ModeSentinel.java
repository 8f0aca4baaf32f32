/*
 * Three stateless marker instances; equality falls back to reference identity because no equals()
 * is declared.
 */
package app.sentinels;

public final class ModeSentinel {

    public static final ModeSentinel MODE_FIRST = new ModeSentinel();
    public static final ModeSentinel MODE_SECOND = new ModeSentinel();
    public static final ModeSentinel MODE_THIRD = new ModeSentinel();
}
