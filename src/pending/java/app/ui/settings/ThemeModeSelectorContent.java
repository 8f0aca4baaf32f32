/*
 * Draws three theme choices, follow system, light and dark, as SettingItem rows and marks the one
 * matching themeState: 0 selects the first, 1 the second and 2 the third. Each row's icon is built
 * from path data on first use and kept in a static field. Each row's click action is built from
 * the context and themeState and remembered in the composer, so it is rebuilt only when the
 * context changes. The shared MutableIntState is read on every draw, which ties the rows to it,
 * and the actions receive the same instance. A skip signal from Compose bypasses all of this.
 */
package app.ui.settings;

import android.content.Context;

import W.k$a_2$a;

import app.theme.AutoThemeAction;
import com.garroro.app.service.SequenceRunActionHandler;
import com.garroro.app.service.ToolbarActionDispatcher;

public final class ThemeModeSelectorContent implements kotlin.jvm.functions.Function2 {
    /**
     * Context passed to all three click actions; when the composer reports that it changed, every
     * action is rebuilt.
     */
    public final Context context;
    /**
     * Current theme choice; only the values 0, 1 and 2 select a row, and any other value leaves
     * all three unselected.
     */
    public final androidx.compose.runtime.MutableIntState themeState;

    public ThemeModeSelectorContent(Context context, androidx.compose.runtime.MutableIntState themeState) {
        this.context = context;
        this.themeState = themeState;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        androidx.compose.runtime.Composer selectedComposer = (androidx.compose.runtime.Composer) composer;
        // Flags whose low two bits are 0b10, with a skipping composer, skip the rows; for example,
        // 6 has low bits 2 and can skip, while 7 has low bits 3 and always draws.
        if ((((Number) changedFlags).intValue() & 0b11) == 0b10 && selectedComposer.getSkipping()) {
            selectedComposer.skipToGroupEnd();
        } else {
            // Outlined.BrightnessAuto icon, built on first use and cached
            androidx.compose.ui.graphics.vector.ImageVector autoIcon = R.a_2.a;
            // Null means this icon has not been built yet; after it is built, every later draw
            // reuses the stored vector.
            if (autoIcon == null) {
                // Default size and viewport are both 24 by 24, so every coordinate below lies in a
                // 24-unit square.
                androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Outlined.BrightnessAuto", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = u0.l_2.a;
                androidx.compose.ui.graphics.SolidColor fill = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
                androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
                path.h(11.0F, 7.0F);
                path.g(-3.2F, 9.0F);
                path.e(1.9F);
                path.g(0.7F, -2.0F);
                path.e(3.2F);
                path.g(0.7F, 2.0F);
                path.e(1.9F);
                path.f(13.0F, 7.0F);
                path.e(-2.0F);
                path.a();
                path.h(10.85F, 12.65F);
                path.f(12.0F, 9.0F);
                path.g(1.15F, 3.65F);
                path.e(-2.3F);
                path.a();
                path.h(20.0F, 8.69F);
                path.f(20.0F, 4.0F);
                path.e(-4.69F);
                path.f(12.0F, 0.69F);
                path.f(8.69F, 4.0F);
                path.f(4.0F, 4.0F);
                path.l(4.69F);
                path.f(0.69F, 12.0F);
                path.f(4.0F, 15.31F);
                path.f(4.0F, 20.0F);
                path.e(4.69F);
                path.f(12.0F, 23.31F);
                path.f(15.31F, 20.0F);
                path.f(20.0F, 20.0F);
                path.l(-4.69F);
                A2.x_2.k(path, 23.31F, 12.0F, 20.0F, 8.69F);
                path.h(18.0F, 14.48F);
                path.f(18.0F, 18.0F);
                path.e(-3.52F);
                path.f(12.0F, 20.48F);
                path.f(9.52F, 18.0F);
                path.f(6.0F, 18.0F);
                path.l(-3.52F);
                path.f(3.52F, 12.0F);
                path.f(6.0F, 9.52F);
                path.f(6.0F, 6.0F);
                path.e(3.52F);
                path.f(12.0F, 3.52F);
                path.f(14.48F, 6.0F);
                path.f(18.0F, 6.0F);
                path.l(3.52F);
                A2.x_2.k(path, 20.48F, 12.0F, 18.0F, 14.48F);
                // The path data and solid fill must be attached to the builder before builder.b()
                // yields the vector.
                u0.d_2.a_2.a(builder, path.a, 0, fill);
                // The chained assignment stores the same vector in both the local variable and the
                // static cache.
                autoIcon = R.a_2.a = builder.b();
            }
            // The follow-system row is selected only when themeState holds 0; for example, 1 or 2
            // leaves it unselected.
            boolean selectedAuto = themeState.getIntValue() == 0;
            // Each row's remembered action lives in its own replace group with a distinct key, so
            // the three slots never mix; the start and end calls must stay paired.
            selectedComposer.startReplaceGroup(1893638567);
            Context context = this.context;
            boolean hasChanged = selectedComposer.changed(context);
            Object rememberedAction = selectedComposer.rememberedValue();
            // Sentinel meaning no value has been stored yet; it is fetched once and reused for all
            // three comparisons.
            k$a_2$a emptyMarker = androidx.compose.runtime.Composer.Companion.getEmpty();
            // The first draw sees the sentinel and creates the action; later draws reuse it unless
            // the context changed.
            if (hasChanged || rememberedAction == emptyMarker) {
                // The action is handed the same themeState instance that the rows read.
                rememberedAction = new AutoThemeAction(context, themeState, 8);
                selectedComposer.updateRememberedValue(rememberedAction);
            }
            kotlin.jvm.functions.Function0 autoAction = (kotlin.jvm.functions.Function0) rememberedAction;
            selectedComposer.endReplaceGroup();
            // First row, "跟随系统" ("follow system"), with showDivider set.
            SettingsScreensKt.SettingItem(autoIcon, "跟随系统", selectedAuto, true, autoAction, selectedComposer, 0b110000110000);

            // Outlined.LightMode icon, built on first use and cached
            androidx.compose.ui.graphics.vector.ImageVector lightIcon = R.v_2.a;
            // Same build-once rule as the auto icon, with its own static cache.
            if (lightIcon == null) {
                androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Outlined.LightMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = u0.l_2.a;
                androidx.compose.ui.graphics.SolidColor fill = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
                // This path starts from Ea.b_2.c with a first point, not from an empty PathBuilder.
                androidx.compose.ui.graphics.vector.PathBuilder path = Ea.b_2.c(12.0F, 9.0F);
                path.c(1.65F, 0.0F, 3.0F, 1.35F, 3.0F, 3.0F);
                path.j(-1.35F, 3.0F, -3.0F, 3.0F);
                path.j(-3.0F, -1.35F, -3.0F, -3.0F);
                path.i(10.35F, 9.0F, 12.0F, 9.0F);
                path.h(12.0F, 7.0F);
                path.c(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
                path.j(2.24F, 5.0F, 5.0F, 5.0F);
                path.j(5.0F, -2.24F, 5.0F, -5.0F);
                path.i(14.76F, 7.0F, 12.0F, 7.0F);
                path.f(12.0F, 7.0F);
                path.a();
                path.h(2.0F, 13.0F);
                path.g(2.0F, 0.0F);
                path.c(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.j(-0.45F, -1.0F, -1.0F, -1.0F);
                path.g(-2.0F, 0.0F);
                path.c(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.i(1.45F, 13.0F, 2.0F, 13.0F);
                path.a();
                path.h(20.0F, 13.0F);
                path.g(2.0F, 0.0F);
                path.c(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.j(-0.45F, -1.0F, -1.0F, -1.0F);
                path.g(-2.0F, 0.0F);
                path.c(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.i(19.45F, 13.0F, 20.0F, 13.0F);
                path.a();
                path.h(11.0F, 2.0F);
                path.l(2.0F);
                path.c(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.j(1.0F, -0.45F, 1.0F, -1.0F);
                path.k(2.0F);
                path.c(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.i(11.0F, 1.45F, 11.0F, 2.0F);
                path.a();
                path.h(11.0F, 20.0F);
                path.l(2.0F);
                path.c(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.j(1.0F, -0.45F, 1.0F, -1.0F);
                path.l(-2.0F);
                path.c(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.b(11.45F, 19.0F, 11.0F, 19.45F, 11.0F, 20.0F);
                path.a();
                path.h(5.99F, 4.58F);
                path.c(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                path.c(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                path.g(1.06F, 1.06F);
                path.c(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F);
                path.j(0.39F, -1.03F, 0.0F, -1.41F);
                path.f(5.99F, 4.58F);
                path.a();
                path.h(18.36F, 16.95F);
                path.c(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                path.c(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                path.g(1.06F, 1.06F);
                path.c(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F);
                path.c(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F);
                path.f(18.36F, 16.95F);
                path.a();
                path.h(19.42F, 5.99F);
                path.c(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F);
                path.c(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                path.g(-1.06F, 1.06F);
                path.c(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                path.j(1.03F, 0.39F, 1.41F, 0.0F);
                path.f(19.42F, 5.99F);
                path.a();
                path.h(7.05F, 18.36F);
                path.c(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F);
                path.c(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                path.g(-1.06F, 1.06F);
                path.c(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                path.j(1.03F, 0.39F, 1.41F, 0.0F);
                path.f(7.05F, 18.36F);
                path.a();
                // The light icon's path and fill are attached before it is built.
                u0.d_2.a_2.a(builder, path.a, 0, fill);
                lightIcon = builder.b();
                R.v_2.a = lightIcon;
            }
            // The selection flag is reused here: it now holds whether themeState is 1, the light
            // row.
            selectedAuto = themeState.getIntValue() == 1;
            // Second replace group, with its own key, for the light row's action.
            selectedComposer.startReplaceGroup(1893653349);
            boolean corner = selectedComposer.changed(context);
            Object rememberedCorner = selectedComposer.rememberedValue();
            // Rebuilt on a context change or an empty slot, as for the first row.
            if (corner || rememberedCorner == emptyMarker) {
                rememberedCorner = new ToolbarActionDispatcher(context, themeState, 8);
                selectedComposer.updateRememberedValue(rememberedCorner);
            }
            // The remembered object serves as the light row's click action.
            kotlin.jvm.functions.Function0 lightAction = (kotlin.jvm.functions.Function0) rememberedCorner;
            selectedComposer.endReplaceGroup();
            // Light row, "浅色", also with showDivider set.
            SettingsScreensKt.SettingItem(lightIcon, "浅色", selectedAuto, true, lightAction, selectedComposer, 0b110000110000);

            // Outlined.DarkMode icon, built on first use and cached
            androidx.compose.ui.graphics.vector.ImageVector darkIcon = R.g_2.a;
            // The dark icon follows the same null-check cache pattern, with its own static field.
            if (darkIcon == null) {
                androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Outlined.DarkMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = u0.l_2.a;
                androidx.compose.ui.graphics.SolidColor fill = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
                // Like the light icon, this path starts from Ea.b_2.c with an initial point.
                androidx.compose.ui.graphics.vector.PathBuilder path = Ea.b_2.c(9.37F, 5.51F);
                path.b(9.19F, 6.15F, 9.1F, 6.82F, 9.1F, 7.5F);
                path.c(0.0F, 4.08F, 3.32F, 7.4F, 7.4F, 7.4F);
                path.c(0.68F, 0.0F, 1.35F, -0.09F, 1.99F, -0.27F);
                path.b(17.45F, 17.19F, 14.93F, 19.0F, 12.0F, 19.0F);
                path.c(-3.86F, 0.0F, -7.0F, -3.14F, -7.0F, -7.0F);
                path.b(5.0F, 9.07F, 6.81F, 6.55F, 9.37F, 5.51F);
                path.a();
                path.h(12.0F, 3.0F);
                path.c(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
                path.j(4.03F, 9.0F, 9.0F, 9.0F);
                path.j(9.0F, -4.03F, 9.0F, -9.0F);
                path.c(0.0F, -0.46F, -0.04F, -0.92F, -0.1F, -1.36F);
                path.c(-0.98F, 1.37F, -2.58F, 2.26F, -4.4F, 2.26F);
                path.c(-2.98F, 0.0F, -5.4F, -2.42F, -5.4F, -5.4F);
                path.c(0.0F, -1.81F, 0.89F, -3.42F, 2.26F, -4.4F);
                path.b(12.92F, 3.04F, 12.46F, 3.0F, 12.0F, 3.0F);
                path.f(12.0F, 3.0F);
                path.a();
                // Fill and path data are attached before the dark icon is built, as for the other
                // two icons.
                u0.d_2.a_2.a(builder, path.a, 0, fill);
                darkIcon = builder.b();
                R.g_2.a = darkIcon;
            }
            // The dark row is selected only when themeState holds 2; for example, with 0 only the
            // first row is marked.
            selectedAuto = themeState.getIntValue() == 2;
            // Third replace group, keyed apart from the other two.
            selectedComposer.startReplaceGroup(1893668035);
            boolean shadow = selectedComposer.changed(context);
            Object rememberedShadow = selectedComposer.rememberedValue();
            // Same remember rule: a changed context or an empty slot creates a fresh action.
            if (shadow || rememberedShadow == emptyMarker) {
                rememberedShadow = new SequenceRunActionHandler(context, themeState, 5);
                selectedComposer.updateRememberedValue(rememberedShadow);
            }
            kotlin.jvm.functions.Function0 darkAction = (kotlin.jvm.functions.Function0) rememberedShadow;
            selectedComposer.endReplaceGroup();
            // Dark row, "深色", comes last and is the only row with showDivider false.
            SettingsScreensKt.SettingItem(darkIcon, "深色", selectedAuto, false, darkAction, selectedComposer, 0b110000110000);
        }
        // Returns Unit.INSTANCE on both the skip and draw paths.
        return kotlin.Unit.INSTANCE;
    }
}
