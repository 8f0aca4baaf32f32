/*
 * Draws three tappable rows, for feedback, user agreement and privacy policy, each through
 * ComposeCardsKt.LabeledButton with an icon, a color from the current ColorScheme, a title and a
 * click action. The constructor's context is the only state. Every click action is built from it
 * and remembered in the composer, so an action is rebuilt only when the context changes or nothing
 * was stored yet. The feedback and privacy icons are built from path data on first use and kept in
 * static fields, while the agreement icon comes from R.i_2.a(). When Compose signals a skip, none
 * of this runs.
 */
package app.ui.settings;

import android.content.Context;

import W.k$a_2$a;
import W.q1_2;

import adb.TaskRunner;
import app.adapter.ShellTaskDispatcher;

public final class SettingsItemsContent implements kotlin.jvm.functions.Function2 {
    /**
     * Context given to every remembered click action; a different instance causes all three
     * actions to be rebuilt.
     */
    public final Context context;

    public SettingsItemsContent(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        androidx.compose.runtime.Composer selectedComposer = (androidx.compose.runtime.Composer) composer;
        // Skip only when the low two bits of changedFlags are 0b10 and the composer is skipping;
        // flags 2 can skip, while flags 0 or 3 always draw.
        if ((((Number) changedFlags).intValue() & 0b11) == 0b10 && selectedComposer.getSkipping()) {
            selectedComposer.skipToGroupEnd();
        } else {
            // Outlined.Feedback icon, built on first use and cached
            androidx.compose.ui.graphics.vector.ImageVector feedbackPainter = R.o_2.a;
            // A null cache means no draw has built the icon yet; once it is stored, later draws
            // take the cached vector and skip the path code.
            if (feedbackPainter == null) {
                // Default size and viewport are both 24 by 24, so the path coordinates lie in a
                // 24-unit square.
                androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Outlined.Feedback", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = u0.l_2.a;
                androidx.compose.ui.graphics.SolidColor fill = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
                androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
                path.h(20.0F, 2.0F);
                path.f(4.0F, 2.0F);
                path.c(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                path.f(2.0F, 22.0F);
                path.g(4.0F, -4.0F);
                path.e(14.0F);
                path.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.f(22.0F, 4.0F);
                path.c(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                path.a();
                path.h(20.0F, 16.0F);
                path.f(5.17F, 16.0F);
                path.g(-0.59F, 0.59F);
                path.g(-0.58F, 0.58F);
                path.f(4.0F, 4.0F);
                path.e(16.0F);
                path.l(12.0F);
                path.a();
                E2.f_2.f(path, 11.0F, 12.0F, 2.0F, 2.0F);
                path.e(-2.0F);
                path.a();
                path.h(11.0F, 6.0F);
                path.e(2.0F);
                path.l(4.0F);
                path.e(-2.0F);
                path.a();
                // The path data and the solid fill must be added to the builder before builder.b()
                // produces the vector.
                u0.d_2.a_2.a(builder, path.a, 0, fill);
                feedbackPainter = builder.b();
                R.o_2.a = feedbackPainter;
            }
            q1_2 localAppColors = T.x0_2.a_5;
            // Reading the scheme through the composer ties this draw to it, so a theme change
            // redraws the rows with the new colors.
            androidx.compose.material3.ColorScheme appColors = (androidx.compose.material3.ColorScheme) selectedComposer.consume(localAppColors);
            long primaryTextColor = appColors.a;
            // Each remembered action sits in its own replace group with a distinct key, which
            // keeps the three remembered slots apart; the start and end calls must stay paired.
            selectedComposer.startReplaceGroup(30829208);
            Context context = this.context;
            boolean isChanged = selectedComposer.changed(context);
            Object rememberedAction = selectedComposer.rememberedValue();
            // Sentinel that the composer returns when no value has been stored yet; it is fetched
            // once and compared for all three rows.
            k$a_2$a emptyMarker = androidx.compose.runtime.Composer.Companion.getEmpty();
            // On the first draw rememberedValue returns the sentinel, so an action is created;
            // later draws with the same context reuse the stored one.
            if (isChanged || rememberedAction == emptyMarker) {
                rememberedAction = new ShellTaskDispatcher(context, 9);
                selectedComposer.updateRememberedValue(rememberedAction);
            }
            // The stored object must be a Function0, or this cast throws ClassCastException.
            kotlin.jvm.functions.Function0 feedbackAction = (kotlin.jvm.functions.Function0) rememberedAction;
            selectedComposer.endReplaceGroup();
            // Feedback row titled "反馈问题" ("report a problem"), the only row with a subtitle:
            // "前往官网社群反馈" ("go to the official community to give feedback").
            ComposeCardsKt.LabeledButton(
                    feedbackPainter,
                    primaryTextColor,
                    "反馈问题",
                    "前往官网社群反馈",
                    null,
                    false,
                    feedbackAction,
                    selectedComposer,
                    0b110110000000,
                    0b110000
            );
            // Unlike the other two icons, the agreement icon comes from a call instead of being
            // built here.
            androidx.compose.ui.graphics.vector.ImageVector agreementPainter = R.i_2.a();
            androidx.compose.material3.ColorScheme appColors2 = (androidx.compose.material3.ColorScheme) selectedComposer.consume(localAppColors);
            // This row takes its color from a different scheme field than the feedback row.
            long secondaryTextColor = appColors2.f;
            selectedComposer.startReplaceGroup(30838037);
            boolean redrawUrl = selectedComposer.changed(context);
            Object rememberedUrl = selectedComposer.rememberedValue();
            // Same remember rule as the feedback action: rebuild on a new context or an empty
            // slot.
            if (redrawUrl || rememberedUrl == emptyMarker) {
                rememberedUrl = new TaskRunner(context, 17);
                selectedComposer.updateRememberedValue(rememberedUrl);
            }
            kotlin.jvm.functions.Function0 agreementAction = (kotlin.jvm.functions.Function0) rememberedUrl;
            selectedComposer.endReplaceGroup();
            // User agreement row, "用户协议", with no subtitle.
            ComposeCardsKt.LabeledButton(
                    agreementPainter,
                    secondaryTextColor,
                    "用户协议",
                    null,
                    null,
                    false,
                    agreementAction,
                    selectedComposer,
                    0b110000000,
                    0b111000
            );
            // Outlined.Policy icon, built on first use and cached
            androidx.compose.ui.graphics.vector.ImageVector privacyPainter = R.D_2.a;
            // Same build-once rule as the feedback icon, using its own static cache.
            if (privacyPainter == null) {
                androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Outlined.Policy", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = u0.l_2.a;
                androidx.compose.ui.graphics.SolidColor fill = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
                androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
                path.h(12.0F, 1.0F);
                path.f(3.0F, 5.0F);
                path.l(6.0F);
                path.c(0.0F, 5.55F, 3.84F, 10.74F, 9.0F, 12.0F);
                path.c(5.16F, -1.26F, 9.0F, -6.45F, 9.0F, -12.0F);
                path.k(5.0F);
                path.f(12.0F, 1.0F);
                path.a();
                path.h(19.0F, 11.0F);
                path.c(0.0F, 1.85F, -0.51F, 3.65F, -1.38F, 5.21F);
                path.g(-1.45F, -1.45F);
                path.c(1.29F, -1.94F, 1.07F, -4.58F, -0.64F, -6.29F);
                path.c(-1.95F, -1.95F, -5.12F, -1.95F, -7.07F, 0.0F);
                path.c(-1.95F, 1.95F, -1.95F, 5.12F, 0.0F, 7.07F);
                path.c(1.71F, 1.71F, 4.35F, 1.92F, 6.29F, 0.64F);
                path.g(1.72F, 1.72F);
                path.c(-1.19F, 1.42F, -2.73F, 2.51F, -4.47F, 3.04F);
                path.b(7.98F, 19.69F, 5.0F, 15.52F, 5.0F, 11.0F);
                path.k(6.3F);
                path.g(7.0F, -3.11F);
                path.g(7.0F, 3.11F);
                path.k(11.0F);
                path.a();
                path.h(12.0F, 15.0F);
                path.c(-1.66F, 0.0F, -3.0F, -1.34F, -3.0F, -3.0F);
                path.j(1.34F, -3.0F, 3.0F, -3.0F);
                path.j(3.0F, 1.34F, 3.0F, 3.0F);
                path.i(13.66F, 15.0F, 12.0F, 15.0F);
                path.a();
                u0.d_2.a_2.a(builder, path.a, 0, fill);
                privacyPainter = builder.b();
                R.D_2.a = privacyPainter;
            }
            androidx.compose.material3.ColorScheme appColors3 = (androidx.compose.material3.ColorScheme) selectedComposer.consume(localAppColors);
            long textColor = appColors3.j;
            selectedComposer.startReplaceGroup(30847895);
            boolean redrawAction = selectedComposer.changed(context);
            Object rememberedAction2 = selectedComposer.rememberedValue();
            // Third remembered action, created and stored under the same rule as the first two.
            if (redrawAction || rememberedAction2 == emptyMarker) {
                rememberedAction2 = new com.stardust.lormerex.core.accessibility.a_2(context, 13);
                selectedComposer.updateRememberedValue(rememberedAction2);
            }
            kotlin.jvm.functions.Function0 privacyAction = (kotlin.jvm.functions.Function0) rememberedAction2;
            selectedComposer.endReplaceGroup();
            // Privacy policy row, "隐私政策", also without a subtitle.
            ComposeCardsKt.LabeledButton(
                    privacyPainter,
                    textColor,
                    "隐私政策",
                    null,
                    null,
                    false,
                    privacyAction,
                    selectedComposer,
                    196992,
                    0b11000
            );
        }
        // Returns Unit.INSTANCE whether the rows were drawn or skipped.
        return kotlin.Unit.INSTANCE;
    }
}
