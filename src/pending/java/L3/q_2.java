/*
 * Three flags with one-bit masks from their ordinals (1, 2, 4); a() returns false for each.
 */
package L3;

public enum q_2 implements S3.h_2 {
    DUPLICATE_PROPERTIES,
    SCALARS_AS_OBJECTS,
    UNTYPED_SCALARS;

    public final int q = 1 << ordinal();

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final int d() {
        return q;
    }
}
