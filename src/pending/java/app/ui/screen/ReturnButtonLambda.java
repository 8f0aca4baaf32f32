/*
 * A stateless composable body that passes the value of O.a_2.a() and the fixed string "返回" (Back)
 * to T.w1_2.a, unless the composer can skip it.
 */
package app.ui.screen;

public final class ReturnButtonLambda implements kotlin.jvm.functions.Function2 {
    public static final ReturnButtonLambda SINGLES = new ReturnButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            T.w1_2.a(O.a_2.a(), "返回", null, 0L, composer, 48, 12);
        }
        return kotlin.Unit.INSTANCE;
    }
}
