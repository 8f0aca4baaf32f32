/*
 * Draws a copy-all icon for a list of ScriptLogEntry values and picks its color from whether the
 * list is empty. The icon is an ImageVector named "Filled.CopyAll". It is assembled once from path
 * commands and kept in the static field Q.x_2.a, so later calls reuse the finished vector. When
 * the low changed bits equal 2 and the composer allows skipping, the whole body is skipped.
 */
package app.ui.workspace;

import java.util.List;

import com.garroro.app.domain.model.ScriptLogEntry;

import T.w1_2;

public final class CopyAllButtonLambda implements kotlin.jvm.functions.Function2 {
    public final  List<ScriptLogEntry> entries;

    public CopyAllButtonLambda(List<ScriptLogEntry> entries) {
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The icon is built once and cached.
            androidx.compose.ui.graphics.vector.ImageVector icon = Q.x_2.a;
            if (icon == null) {
                int fillType = u0.l_2.a;
                // Both size and viewport are 24 by 24, so the path coordinates below lie in a 0 to
                // 24 square. The path color comes from p0.w_2.b, wrapped in a SolidColor.
                androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.CopyAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                androidx.compose.ui.graphics.SolidColor solidColorBrush = new androidx.compose.ui.graphics.SolidColor(p0.w_2.b);
                androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                // The path is made of ten figures, each closed by a call to pathBuilder.a(). Nine
                // figures start with pathBuilder.h, and one starts through E2.f_2.f.
                pathBuilder.h(18.0f, 2.0f);
                pathBuilder.d(9.0f);
                pathBuilder.b(7.9f, 2.0f, 7.0f, 2.9f, 7.0f, 4.0f);
                pathBuilder.l(12.0f);
                pathBuilder.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                pathBuilder.e(9.0f);
                pathBuilder.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                pathBuilder.k(4.0f);
                pathBuilder.b(20.0f, 2.9f, 19.1f, 2.0f, 18.0f, 2.0f);
                pathBuilder.a();
                pathBuilder.h(18.0f, 16.0f);
                pathBuilder.d(9.0f);
                pathBuilder.k(4.0f);
                pathBuilder.e(9.0f);
                pathBuilder.k(16.0f);
                pathBuilder.a();
                pathBuilder.h(3.0f, 15.0f);
                pathBuilder.l(-2.0f);
                pathBuilder.e(2.0f);
                pathBuilder.l(2.0f);
                pathBuilder.d(3.0f);
                pathBuilder.a();
                E2.f_2.f(pathBuilder, 3.0f, 9.5f, 2.0f, 2.0f);
                pathBuilder.d(3.0f);
                pathBuilder.k(9.5f);
                pathBuilder.a();
                pathBuilder.h(10.0f, 20.0f);
                pathBuilder.e(2.0f);
                pathBuilder.l(2.0f);
                pathBuilder.e(-2.0f);
                pathBuilder.k(20.0f);
                pathBuilder.a();
                pathBuilder.h(3.0f, 18.5f);
                pathBuilder.l(-2.0f);
                pathBuilder.e(2.0f);
                pathBuilder.l(2.0f);
                pathBuilder.d(3.0f);
                pathBuilder.a();
                pathBuilder.h(5.0f, 22.0f);
                pathBuilder.c(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f);
                pathBuilder.e(2.0f);
                pathBuilder.k(22.0f);
                pathBuilder.a();
                pathBuilder.h(8.5f, 22.0f);
                pathBuilder.e(-2.0f);
                pathBuilder.l(-2.0f);
                pathBuilder.e(2.0f);
                pathBuilder.k(22.0f);
                pathBuilder.a();
                pathBuilder.h(13.5f, 22.0f);
                pathBuilder.f(13.5f, 22.0f);
                pathBuilder.g(0.0f, -2.0f);
                pathBuilder.e(2.0f);
                pathBuilder.l(0.0f);
                pathBuilder.b(15.5f, 21.1f, 14.6f, 22.0f, 13.5f, 22.0f);
                pathBuilder.a();
                pathBuilder.h(5.0f, 6.0f);
                pathBuilder.f(5.0f, 6.0f);
                pathBuilder.g(0.0f, 2.0f);
                pathBuilder.d(3.0f);
                pathBuilder.l(0.0f);
                pathBuilder.b(3.0f, 6.9f, 3.9f, 6.0f, 5.0f, 6.0f);
                pathBuilder.a();
                // The builder, pathBuilder.a, 0 and the brush go to u0.d_2.a_2.a. The vector is
                // produced only after that call.
                u0.d_2.a_2.a(imageVectorBuilder, pathBuilder.a, 0, solidColorBrush);
                icon = imageVectorBuilder.b();
                // The cache is written only after a complete build, so a later call finds either
                // null, which triggers a rebuild, or a finished icon.
                Q.x_2.a = icon;
            }
            // An empty entries list selects the first color literal, and a non-empty list selects
            // the second. The modifier comes from g_2.m with 13.
            w1_2.a(icon, "\u590d\u5236\u5168\u90e8\u65e5\u5fd7", androidx.compose.foundation.layout.g_2.m(androidx.compose.ui.Modifier.Companion, 13), A0.M_2.d(this.entries.isEmpty() ? 4283127139L : 4287679225L), composer, 432, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
