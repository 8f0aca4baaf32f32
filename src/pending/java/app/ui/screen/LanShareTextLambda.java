/*
 * A stateless composable body that passes the fixed label "局域网分享" (LAN share) to T.G5_2.b, unless
 * the composer can skip it.
 */
package app.ui.screen;

public final class LanShareTextLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The body holds no state, so this one shared instance serves every caller.
     */
    public static final LanShareTextLambda SINGLES = new LanShareTextLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            T.G5_2.b("局域网分享", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
