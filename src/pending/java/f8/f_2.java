/*
 * Builds a k named DefaultBuiltIns and calls c(false). f wraps e_2.q through D7.i_2.y.
 */
package f8;

public final class f_2 extends k {
    public static final D7.r_2 f = D7.i_2.y(e_2.q);

    public f_2() {
        this(0);
    }

    public f_2(int value) {
        super(new X8.c_2("DefaultBuiltIns"));
        c(false);
    }
}
