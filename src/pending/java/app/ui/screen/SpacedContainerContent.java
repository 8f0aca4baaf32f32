/*
 * Composable lambda that passes the captured snackbar host state to T.e5_2.b with a modifier that
 * adds only bottom padding, whose size depends on showBottomBar.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacedContainerContent implements Function2 {
    public final androidx.compose.material3.SnackbarHostState bottomBar;
    public final float bottomDisabledDp;
    public final float bottomEnabledDp;
    public final boolean showBottomBar;

    /**
     * f is the padding used when the bottom bar is shown, and f2 is the padding used when it is
     * hidden.
     */
    public SpacedContainerContent(androidx.compose.material3.SnackbarHostState hostState, boolean z, float f, float f2) {
        this.bottomBar = hostState;
        this.showBottomBar = z;
        this.bottomEnabledDp = f;
        this.bottomDisabledDp = f2;
    }

    @Override
    public final Object invoke(Object $composer, Object p2) {
        Composer $composer2 = (Composer) $composer;
        // For example, showBottomBar true with the values 80 and 16 gives 80 dp of bottom padding,
        // while false gives 16.
        if ((((Number) p2).intValue() & 3) != 2 || !$composer2.getSkipping()) {
            // Bottom padding only; mask 7 keeps the other three sides at their defaults.
            Modifier modifier = androidx.compose.foundation.layout.f_2.j(Modifier.Companion, 0.0f, 0.0f, 0.0f, this.showBottomBar ? this.bottomEnabledDp : this.bottomDisabledDp, 7);
            T.e5_2.b(this.bottomBar, modifier, null, $composer2, 6, 4);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
