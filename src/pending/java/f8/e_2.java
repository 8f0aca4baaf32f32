package f8;

public final class e_2 implements kotlin.jvm.functions.Function0 {
    public static final e_2 q = new e_2();

    @Override
    public final Object invoke() {
        return new f_2(0);
    }
}
