/*
 * Composable lambda that shows the icon for a project view mode, with a tint and content
 * description captured at construction. It switches on the enum ordinal: ordinals 0, 2 and 3 each
 * build a filled vector on first use and cache it in a static field (O.g_2.a, W_2.a and N0_2.a),
 * while ordinal 1 takes its icon from Q_2.a(). Every branch wraps its call to w1_2.a in a replace
 * group with the same modifier and mask, and any other ordinal throws after closing its group.
 * When the change bits equal 2 and the composer may skip, nothing is emitted.
 */
package app.sheet;

import kotlin.Unit;

import Q.N0_2;
import Q.Q_2;
import Q.W_2;

import T.w1_2;

import androidx.compose.ui.graphics.SolidColor;
import p0.w_2;

public final class ViewIconContent implements kotlin.jvm.functions.Function2 {
    /**
     * The branch is chosen by the ordinal of viewMode, so reordering the ProjectViewMode constants
     * changes which icon each mode shows.
     */
    public final ProjectViewMode viewMode;
    public final String contentDescription;
    public final long tint;

    /**
     * Arguments are kept as given; a null viewMode only fails, with NullPointerException, when
     * invoke reads its ordinal.
     */
    public ViewIconContent(ProjectViewMode viewMode, String contentDescription, long tint) {
        this.viewMode = viewMode;
        this.contentDescription = contentDescription;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The second argument must be a Number or the cast throws; when its low two bits equal 2
        // and composer.getSkipping() is true, the group is skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The modifier companion, description and tint are read once into locals that all
            // branches share.
            int ordinal = viewMode.ordinal();
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            String str = contentDescription;
            long j = tint;
            if (ordinal == 0) {
                composer.startReplaceGroup(1951807106);
                // The static cache is read first; only while it is still null is the list-style
                // path built and stored, so later compositions reuse the same ImageVector.
                androidx.compose.ui.graphics.vector.ImageVector painter = O.g_2.a;
                if (painter == null) {
                    // true makes this vector auto-mirrored; the two Filled vectors below pass
                    // false and keep their orientation in right-to-left layouts.
                    androidx.compose.ui.graphics.vector.ImageVector.Builder builder = new androidx.compose.ui.graphics.vector.ImageVector.Builder("AutoMirrored.Filled.ViewList", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                    int i = u0.l_2.a;
                    SolidColor solidColor = new SolidColor(w_2.b);
                    androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                    // The calls up to the a_2.a call form one path made of several subpaths, each
                    // beginning with an h call; no coordinate comes from the fields, so the shape
                    // never depends on viewMode, tint or description.
                    pathBuilder.h(3.0f, 14.0f);
                    pathBuilder.e(4.0f);
                    pathBuilder.l(-4.0f);
                    pathBuilder.d(3.0f);
                    pathBuilder.k(14.0f);
                    pathBuilder.a();
                    pathBuilder.h(3.0f, 19.0f);
                    pathBuilder.e(4.0f);
                    pathBuilder.l(-4.0f);
                    pathBuilder.d(3.0f);
                    pathBuilder.k(19.0f);
                    pathBuilder.a();
                    pathBuilder.h(3.0f, 9.0f);
                    pathBuilder.e(4.0f);
                    pathBuilder.k(5.0f);
                    pathBuilder.d(3.0f);
                    pathBuilder.k(9.0f);
                    pathBuilder.a();
                    pathBuilder.h(8.0f, 14.0f);
                    pathBuilder.e(13.0f);
                    pathBuilder.l(-4.0f);
                    pathBuilder.d(8.0f);
                    pathBuilder.k(14.0f);
                    pathBuilder.a();
                    E2.f_2.f(pathBuilder, 8.0f, 19.0f, 13.0f, -4.0f);
                    pathBuilder.d(8.0f);
                    pathBuilder.k(19.0f);
                    pathBuilder.a();
                    pathBuilder.h(8.0f, 5.0f);
                    pathBuilder.l(4.0f);
                    pathBuilder.e(13.0f);
                    pathBuilder.k(5.0f);
                    pathBuilder.d(8.0f);
                    pathBuilder.a();
                    // Adds the finished path with a SolidColor fill from w_2.b, then builds the
                    // ImageVector and stores it in O.g_2.a before it is passed on.
                    u0.d_2.a_2.a(builder, pathBuilder.a, 0, solidColor);
                    androidx.compose.ui.graphics.vector.ImageVector b = builder.b();
                    O.g_2.a = b;
                    painter = b;
                }
                // The modifier g_2.m(Modifier.Companion, 26) and mask 384 are repeated in every
                // branch, so a change to either has to be made in all four.
                w1_2.a(painter, str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                composer.endReplaceGroup();
            } else if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // An unhandled ordinal still closes the group it opened before throwing
                        // NoWhenBranchMatchedException.
                        composer.startReplaceGroup(617150157);
                        composer.endReplaceGroup();
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    composer.startReplaceGroup(1952562700);
                    androidx.compose.ui.graphics.vector.ImageVector painter2 = N0_2.a;
                    // Ordinal 3 builds a two-part vector, each part a separate path with its own
                    // SolidColor fill, both added to builder2 before builder2.b() is called and
                    // the result is cached in N0_2.a.
                    if (painter2 == null) {
                        int i2 = u0.l_2.a;
                        androidx.compose.ui.graphics.vector.ImageVector.Builder builder2 = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.ViewAgenda", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        SolidColor solidColor2 = new SolidColor(w_2.b);
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder2 = new androidx.compose.ui.graphics.vector.PathBuilder();
                        pathBuilder2.h(19.0f, 13.0f);
                        pathBuilder2.d(5.0f);
                        pathBuilder2.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder2.l(4.0f);
                        pathBuilder2.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder2.e(14.0f);
                        pathBuilder2.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder2.l(-4.0f);
                        pathBuilder2.b(21.0f, 13.9f, 20.1f, 13.0f, 19.0f, 13.0f);
                        pathBuilder2.a();
                        u0.d_2.a_2.a(builder2, pathBuilder2.a, 0, solidColor2);
                        // The second shape gets its own SolidColor and PathBuilder and is added as
                        // a separate path to the same builder2.
                        SolidColor solidColor3 = new SolidColor(w_2.b);
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder3 = new androidx.compose.ui.graphics.vector.PathBuilder();
                        pathBuilder3.h(19.0f, 3.0f);
                        pathBuilder3.d(5.0f);
                        pathBuilder3.b(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f);
                        pathBuilder3.l(4.0f);
                        pathBuilder3.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder3.e(14.0f);
                        pathBuilder3.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder3.k(5.0f);
                        pathBuilder3.b(21.0f, 3.9f, 20.1f, 3.0f, 19.0f, 3.0f);
                        pathBuilder3.a();
                        u0.d_2.a_2.a(builder2, pathBuilder3.a, 0, solidColor3);
                        // The vector is built and cached only after both paths are added, so
                        // N0_2.a never holds a vector with just one part.
                        androidx.compose.ui.graphics.vector.ImageVector b2 = builder2.b();
                        N0_2.a = b2;
                        painter2 = b2;
                    }
                    w1_2.a(painter2, str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1952315537);
                    // Ordinal 2 uses the image-style vector cached in W_2.a, built by the first
                    // composition that needs it.
                    androidx.compose.ui.graphics.vector.ImageVector painter3 = W_2.a;
                    if (painter3 == null) {
                        androidx.compose.ui.graphics.vector.ImageVector.Builder builder3 = new androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.Image", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = u0.l_2.a;
                        SolidColor solidColor4 = new SolidColor(w_2.b);
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder4 = new androidx.compose.ui.graphics.vector.PathBuilder();
                        // A single path holds both the outer outline and the inner shape as two
                        // subpaths, each starting with an h call.
                        pathBuilder4.h(21.0f, 19.0f);
                        pathBuilder4.k(5.0f);
                        pathBuilder4.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder4.d(5.0f);
                        pathBuilder4.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder4.l(14.0f);
                        pathBuilder4.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder4.e(14.0f);
                        pathBuilder4.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder4.a();
                        pathBuilder4.h(8.5f, 13.5f);
                        pathBuilder4.g(2.5f, 3.01f);
                        pathBuilder4.f(14.5f, 12.0f);
                        pathBuilder4.g(4.5f, 6.0f);
                        pathBuilder4.d(5.0f);
                        pathBuilder4.g(3.5f, -4.5f);
                        pathBuilder4.a();
                        u0.d_2.a_2.a(builder3, pathBuilder4.a, 0, solidColor4);
                        androidx.compose.ui.graphics.vector.ImageVector b3 = builder3.b();
                        // Stored before the call to w1_2.a, so later compositions skip the build.
                        W_2.a = b3;
                        painter3 = b3;
                    }
                    w1_2.a(painter3, str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                    composer.endReplaceGroup();
                }
            } else {
                // Ordinal 1 builds nothing locally; its vector comes ready-made from Q_2.a().
                composer.startReplaceGroup(1952065646);
                w1_2.a(Q_2.a(), str, androidx.compose.foundation.layout.g_2.m(modifierCompanion, 26), j, composer, 384, 0);
                composer.endReplaceGroup();
            }
        }
        // Unit is returned whether the group was skipped or drawn.
        return Unit.INSTANCE;
    }
}
