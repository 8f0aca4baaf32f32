/*
 * Renders two labeled settings rows, appearance and about, and each row's click runs one of the
 * two captured actions. When nothing changed and the Composer is skipping, it returns at once.
 * Otherwise it builds or reuses the dark-mode vector icon, reads the current ColorScheme for the
 * tints and emits the two rows in order.
 */
package app.ui.settings;

import W.q1_2;

public final class AppearanceSectionContent implements kotlin.jvm.functions.Function2 {
    /**
     * Click action of the appearance row.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $settings;
    /**
     * Click action of the about row.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $webSearch;

    public AppearanceSectionContent(kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction, kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction2) {
        this.$settings = nullaryFunction;
        this.$webSearch = nullaryFunction2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Skipping needs both conditions: low bits equal to 2 and a Composer that reports
        // skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // The icon is built on first use and cached in its holder field.
        androidx.compose.ui.graphics.vector.ImageVector darkModeIcon = Q.z_2.a;
        if (darkModeIcon == null) {
            // The vector is 24 by 24 in both size and viewport. The name string is
            // Filled.DarkMode.
            androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.DarkMode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int i = u0.l_2.a;
            androidx.compose.ui.graphics.SolidColor solidColorBrush = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
            // The path coordinates are in viewport units, so they must stay consistent with the 24
            // by 24 viewport declared above.
            androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = Ea.b_2.c(12.0f, 3.0f);
            pathBuilder.c(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f);
            pathBuilder.j(4.03f, 9.0f, 9.0f, 9.0f);
            pathBuilder.j(9.0f, -4.03f, 9.0f, -9.0f);
            pathBuilder.c(0.0f, -0.46f, -0.04f, -0.92f, -0.1f, -1.36f);
            pathBuilder.c(-0.98f, 1.37f, -2.58f, 2.26f, -4.4f, 2.26f);
            pathBuilder.c(-2.98f, 0.0f, -5.4f, -2.42f, -5.4f, -5.4f);
            pathBuilder.c(0.0f, -1.81f, 0.89f, -3.42f, 2.26f, -4.4f);
            pathBuilder.b(12.92f, 3.04f, 12.46f, 3.0f, 12.0f, 3.0f);
            pathBuilder.f(12.0f, 3.0f);
            pathBuilder.a();
            u0.d_2.a_2.a(imageVectorBuilder, pathBuilder.a, 0, solidColorBrush);
            darkModeIcon = imageVectorBuilder.b();
            Q.z_2.a = darkModeIcon;
        }
        // The composition local is consumed once per row. The cast shows that each read yields the
        // ColorScheme current at this composition.
        q1_2 appColors = T.x0_2.a_5;
        // Appearance row: its subtitle lists the theme choices (follow system, light, dark), it
        // has no trailing slot and it is not disabled, and clicks run $settings.
        ComposeCardsKt.LabeledButton(darkModeIcon, ((androidx.compose.material3.ColorScheme) composer.consume(appColors)).a, "外观", "主题：跟随系统 / 浅色 / 深色", null, false, this.$settings, composer, 3456, 48);
        // About row: its subtitle mentions version, feedback and legal information. It takes its
        // tint from a different ColorScheme field than the appearance row, and clicks run
        // $webSearch. Its mask 200064 differs from the first row's 3456.
        ComposeCardsKt.LabeledButton(Q.X_2.a(), ((androidx.compose.material3.ColorScheme) composer.consume(appColors)).f, "关于", "版本、反馈与法律信息", null, false, this.$webSearch, composer, 200064, 16);
        return kotlin.Unit.INSTANCE;
    }
}
