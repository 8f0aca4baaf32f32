/*
 * Renders the main settings list as four LabeledButton rows: model, work style, token usage and
 * permissions. Each row opens its page through one captured action. The first two icons are vector
 * paths, built on first use and stored in holder fields, and the other two come from holder
 * accessors. Tints come from the current ColorScheme. The usage row shows the captured summary or
 * a placeholder, and only the permission row adds a trailing availability label driven by $accent.
 */
package app.ui.settings;

import W.q1_2;

public final class SettingsScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Click action of the model row, the first row.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $accentSettingsPage;
    /**
     * Click action of the work-style row.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $voiceSettingsPage;
    /**
     * Subtitle text of the usage row. It may be null, and null shows a placeholder.
     */
    public final String $accentSettingsCard;
    /**
     * Click action of the usage row.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $voiceStatusesSettingsPage;
    /**
     * Click action of the permission row.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $permissionSettingsPage;
    /**
     * Availability flag handed to AvailabilityStatusContent in the permission row. true shows the
     * plain available label, and false shows the accented needs-handling label.
     */
    public final boolean $accent;

    /**
     * Constructor order matches field order. The one String sits third, between the Function0
     * parameters.
     */
    public SettingsScreenContent(kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction, kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction2, String str, kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction3, kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction4, boolean z) {
        this.$accentSettingsPage = nullaryFunction;
        this.$voiceSettingsPage = nullaryFunction2;
        this.$accentSettingsCard = str;
        this.$voiceStatusesSettingsPage = nullaryFunction3;
        this.$permissionSettingsPage = nullaryFunction4;
        this.$accent = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Both conditions must hold to skip: low bits equal to 2 and a Composer that reports
        // skipping. Otherwise all four rows are emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // Each icon is built on first use and cached in its holder field.
        androidx.compose.ui.graphics.vector.ImageVector smartToyIcon = Q.D0_2.a;
        if (smartToyIcon == null) {
            // The vector is named Filled.SmartToy and is 24 by 24 in both size and viewport,
            // painted with a SolidColor brush.
            androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.SmartToy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int i = u0.l_2.a;
            androidx.compose.ui.graphics.SolidColor solidColorBrush = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
            // This path starts from a fresh PathBuilder, while the palette and dark-mode icons
            // obtain theirs from Ea.b_2.c with a start point.
            androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
            pathBuilder.h(20.0f, 9.0f);
            pathBuilder.k(7.0f);
            pathBuilder.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            pathBuilder.e(-3.0f);
            pathBuilder.c(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f);
            pathBuilder.i(9.0f, 3.34f, 9.0f, 5.0f);
            pathBuilder.d(6.0f);
            pathBuilder.b(4.9f, 5.0f, 4.0f, 5.9f, 4.0f, 7.0f);
            pathBuilder.l(2.0f);
            pathBuilder.c(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f);
            pathBuilder.c(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
            pathBuilder.l(4.0f);
            pathBuilder.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            pathBuilder.e(12.0f);
            pathBuilder.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pathBuilder.l(-4.0f);
            pathBuilder.c(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
            pathBuilder.b(23.0f, 10.34f, 21.66f, 9.0f, 20.0f, 9.0f);
            pathBuilder.a();
            pathBuilder.h(7.5f, 11.5f);
            pathBuilder.b(7.5f, 10.67f, 8.17f, 10.0f, 9.0f, 10.0f);
            pathBuilder.j(1.5f, 0.67f, 1.5f, 1.5f);
            pathBuilder.i(9.83f, 13.0f, 9.0f, 13.0f);
            pathBuilder.i(7.5f, 12.33f, 7.5f, 11.5f);
            pathBuilder.a();
            pathBuilder.h(16.0f, 17.0f);
            pathBuilder.d(8.0f);
            pathBuilder.l(-2.0f);
            pathBuilder.e(8.0f);
            pathBuilder.k(17.0f);
            pathBuilder.a();
            pathBuilder.h(15.0f, 13.0f);
            pathBuilder.c(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f);
            pathBuilder.i(14.17f, 10.0f, 15.0f, 10.0f);
            pathBuilder.j(1.5f, 0.67f, 1.5f, 1.5f);
            pathBuilder.i(15.83f, 13.0f, 15.0f, 13.0f);
            pathBuilder.a();
            // The holder field is assigned only after the vector has been built. Within one
            // thread, a later composition reading it therefore gets the finished icon.
            u0.d_2.a_2.a(imageVectorBuilder, pathBuilder.a, 0, solidColorBrush);
            smartToyIcon = imageVectorBuilder.b();
            Q.D0_2.a = smartToyIcon;
        }
        q1_2 appColors = T.x0_2.a_5;
        // Model row: its subtitle names the model API and the daily exploration limit. It has no
        // trailing slot and is not disabled, and clicks run $accentSettingsPage.
        ComposeCardsKt.LabeledButton(smartToyIcon, ((androidx.compose.material3.ColorScheme) composer.consume(appColors)).a, "模型", "DeepSeek API 与探索日限额", null, false, this.$accentSettingsPage, composer, 3456, 48);
        androidx.compose.ui.graphics.vector.ImageVector paletteIcon = Q.k0_2.a;
        // Same lazy pattern as the first icon. Here the built vector is written to the holder and
        // to the local in one chained assignment.
        if (paletteIcon == null) {
            androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.Palette", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int i2 = u0.l_2.a;
            androidx.compose.ui.graphics.SolidColor solidColorBrush = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
            androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = Ea.b_2.c(12.0f, 2.0f);
            pathBuilder.b(6.49f, 2.0f, 2.0f, 6.49f, 2.0f, 12.0f);
            pathBuilder.j(4.49f, 10.0f, 10.0f, 10.0f);
            pathBuilder.c(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f);
            pathBuilder.c(0.0f, -0.61f, -0.23f, -1.2f, -0.64f, -1.67f);
            pathBuilder.c(-0.08f, -0.1f, -0.13f, -0.21f, -0.13f, -0.33f);
            pathBuilder.c(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f);
            pathBuilder.d(16.0f);
            pathBuilder.c(3.31f, 0.0f, 6.0f, -2.69f, 6.0f, -6.0f);
            pathBuilder.b(22.0f, 6.04f, 17.51f, 2.0f, 12.0f, 2.0f);
            pathBuilder.a();
            pathBuilder.h(17.5f, 13.0f);
            pathBuilder.c(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f);
            pathBuilder.c(0.0f, -0.83f, 0.67f, -1.5f, 1.5f, -1.5f);
            pathBuilder.j(1.5f, 0.67f, 1.5f, 1.5f);
            pathBuilder.b(19.0f, 12.33f, 18.33f, 13.0f, 17.5f, 13.0f);
            pathBuilder.a();
            pathBuilder.h(14.5f, 9.0f);
            pathBuilder.b(13.67f, 9.0f, 13.0f, 8.33f, 13.0f, 7.5f);
            pathBuilder.b(13.0f, 6.67f, 13.67f, 6.0f, 14.5f, 6.0f);
            pathBuilder.i(16.0f, 6.67f, 16.0f, 7.5f);
            pathBuilder.b(16.0f, 8.33f, 15.33f, 9.0f, 14.5f, 9.0f);
            pathBuilder.a();
            pathBuilder.h(5.0f, 11.5f);
            pathBuilder.b(5.0f, 10.67f, 5.67f, 10.0f, 6.5f, 10.0f);
            pathBuilder.i(8.0f, 10.67f, 8.0f, 11.5f);
            pathBuilder.b(8.0f, 12.33f, 7.33f, 13.0f, 6.5f, 13.0f);
            pathBuilder.i(5.0f, 12.33f, 5.0f, 11.5f);
            pathBuilder.a();
            pathBuilder.h(11.0f, 7.5f);
            pathBuilder.b(11.0f, 8.33f, 10.33f, 9.0f, 9.5f, 9.0f);
            pathBuilder.i(8.0f, 8.33f, 8.0f, 7.5f);
            pathBuilder.b(8.0f, 6.67f, 8.67f, 6.0f, 9.5f, 6.0f);
            pathBuilder.i(11.0f, 6.67f, 11.0f, 7.5f);
            pathBuilder.a();
            u0.d_2.a_2.a(imageVectorBuilder, pathBuilder.a, 0, solidColorBrush);
            paletteIcon = Q.k0_2.a = imageVectorBuilder.b();
        }
        // Work-style row: its subtitle refers to AI persona prompts (official or your own style),
        // and clicks run $voiceSettingsPage.
        ComposeCardsKt.LabeledButton(paletteIcon, ((androidx.compose.material3.ColorScheme) composer.consume(appColors)).j, "工作风格", "AI 人格提示词（官方 / 我的风格）", null, false, this.$voiceSettingsPage, composer, 3456, 48);
        androidx.compose.ui.graphics.vector.ImageVector usageIcon = Q.j_2.a();
        // The usage row takes its tint from the same ColorScheme field that the about row in
        // AppearanceSectionContent uses.
        long j = ((androidx.compose.material3.ColorScheme) composer.consume(appColors)).f;
        String usageSummary = this.$accentSettingsCard;
        // A null summary shows 还没有用量记录 (no usage records yet). Only null is checked, so any
        // non-null summary, even an empty one, is shown as is. This row's mask 384 differs from
        // the 3456 of the two rows above.
        ComposeCardsKt.LabeledButton(usageIcon, j, "Token 用量", usageSummary == null ? "还没有用量记录" : usageSummary, null, false, this.$voiceStatusesSettingsPage, composer, 384, 48);
        // Only this row gets trailing content: an AvailabilityStatusContent driven by $accent,
        // wrapped through rememberComposableLambda. Its masks (224640, 0) differ from the other rows.
        ComposeCardsKt.LabeledButton(Q.z0_2.a(), ((androidx.compose.material3.ColorScheme) composer.consume(appColors)).w, "权限", "无障碍、后台与悬浮窗", androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1507372065, true, new AvailabilityStatusContent(this.$accent), composer, 54), false, this.$permissionSettingsPage, composer, 224640, 0);
        return kotlin.Unit.INSTANCE;
    }
}
