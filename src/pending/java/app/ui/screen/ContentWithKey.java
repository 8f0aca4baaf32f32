/*
 * Function2 that calls AccountScreenKt.Preview again with an adjusted changed mask and the given
 * Composer; it captures nothing else.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWithKey implements Function2 {
    public final int changedBits;

    public ContentWithKey(int n) {
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Flags come first and the composer second here, the reverse of the other restart lambdas
        // in this package.
        AccountScreenKt.Preview(RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), composer);
        return Unit.INSTANCE;
    }
}
