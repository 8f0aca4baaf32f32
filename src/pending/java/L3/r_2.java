/*
 * Two flags with one-bit masks from their ordinals, 1 and 2, and a() returning false for both.
 */
package L3;

public enum r_2 implements S3.h_2 {
    CAN_WRITE_BINARY_NATIVELY,
    CAN_WRITE_FORMATTED_NUMBERS;

    public final int q = 1 << ordinal();

    private r_2(){}

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final int d() {
        return this.q;
    }
}
