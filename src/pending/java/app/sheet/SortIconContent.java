/*
 * Composable lambda that shows the icon for a sort type in a captured tint and content
 * description. It branches on the enum ordinal: ordinal 0 passes the text "Az" to G5_2.b, ordinals
 * 1 and 3 pass icons from Q.o_2.a() and Q.D_2.a() to w1_2.a, and ordinal 2 uses a vector built on
 * first use and kept in O.f_2.a. Each branch sits in its own replace group.
 */
package app.sheet;

import kotlin.Unit;

import A2.x_2;

import T.G5_2;
import T.w1_2;

import runtime.G_2;

import androidx.compose.ui.graphics.SolidColor;
import p0.w_2;

public final class SortIconContent implements kotlin.jvm.functions.Function2 {
    public final ProjectSortType sortOrder;
    public final long tint;
    public final String contentDescription;

    public SortIconContent(ProjectSortType sortOrder, long tint, String contentDescription) {
        this.sortOrder = sortOrder;
        this.tint = tint;
        this.contentDescription = contentDescription;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits of the change argument equal 2 and the composer may skip, the
        // group is skipped and the sort type, tint and description are never read.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int ordinal = sortOrder.ordinal();
            long j = tint;
            // Ordinal 0 is tested first, so adding a new first constant to ProjectSortType changes
            // which sort type gets the text instead of an icon.
            if (ordinal != 0) {
                String str = contentDescription;
                androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            composer.startReplaceGroup(-1115314625);
                            composer.endReplaceGroup();
                            // An ordinal above 3 closes its empty group before throwing
                            // NoWhenBranchMatchedException, so group starts and ends stay
                            // balanced.
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        composer.startReplaceGroup(-214273547);
                        // All three icon branches pass the same g_2.m(Modifier.Companion, 26)
                        // modifier and mask 384, so changing one without the others makes the
                        // icons differ.
                        w1_2.a(Q.D_2.a(), str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-214528336);
                        // The vector is built lazily and stored in the static O.f_2.a, so only the
                        // first composition that reaches ordinal 2 pays for building the path.
                        androidx.compose.ui.graphics.vector.ImageVector painter = O.f_2.a;
                        if (painter == null) {
                            // Name, 24 by 24 default size and viewport, and true so the vector is
                            // auto-mirrored in right-to-left layouts.
                            androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("AutoMirrored.Filled.Sort", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                            int i = u0.l_2.a;
                            SolidColor solidColor = new SolidColor(w_2.b);
                            androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                            pathBuilder.h(3.0f, 18.0f);
                            pathBuilder.e(6.0f);
                            pathBuilder.l(-2.0f);
                            pathBuilder.f(3.0f, 16.0f);
                            pathBuilder.l(2.0f);
                            pathBuilder.a();
                            pathBuilder.h(3.0f, 6.0f);
                            pathBuilder.l(2.0f);
                            pathBuilder.e(18.0f);
                            x_2.k(pathBuilder, 21.0f, 6.0f, 3.0f, 6.0f);
                            E2.f_2.f(pathBuilder, 3.0f, 13.0f, 12.0f, -2.0f);
                            pathBuilder.f(3.0f, 11.0f);
                            pathBuilder.l(2.0f);
                            pathBuilder.a();
                            u0.d_2.a_2.a(builder, pathBuilder.a, 0, solidColor);
                            androidx.compose.ui.graphics.vector.ImageVector b = builder.b();
                            O.f_2.a = b;
                            painter = b;
                        }
                        w1_2.a(painter, str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.startReplaceGroup(-214780397);
                    w1_2.a(Q.o_2.a(), str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(-214993925);
                long fontSize = G_2.l(18);
                androidx.compose.ui.text.font.FontWeight fontWeight = U0.l_2.t;
                // Text is sized by G_2.l(18), weighted by U0.l_2.t and coloured with the same tint
                // j that the icon branches use.
                G5_2.b("Az", null, j, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131026);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
