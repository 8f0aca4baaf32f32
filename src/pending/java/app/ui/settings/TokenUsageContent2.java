/*
 * Unless skipped, calls LabeledButtonKt.LabeledButton with Q.j_2.a(), a value taken from the
 * current ColorScheme, two fixed label strings and the stored click callback.
 */
package app.ui.settings;

/** Entry that opens the token-usage view. */
public final class TokenUsageContent2 implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;

    public TokenUsageContent2(kotlin.jvm.functions.Function0<kotlin.Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // composer.consume reads a ColorScheme from the composition at this point, and its field f
        // is passed as the second argument.
        LabeledButtonKt.LabeledButton(Q.j_2.a(), ((androidx.compose.material3.ColorScheme) composer.consume(T.x0_2.a_5)).f, "Token 用量", "查看近时段消耗", null, false, this.onClick, composer, 200064, 16);
        return kotlin.Unit.INSTANCE;
    }
}
