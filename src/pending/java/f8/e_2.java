/*
 * Each invoke returns a new f_2 built with 0, and q is the shared instance.
 */
package f8;

public final class e_2 implements S7.a_2 {
    public static final e_2 q = new e_2();

    @Override
    public final Object invoke() {
        return new f_2(0);
    }
}
