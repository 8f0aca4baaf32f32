/*
 * Lets Compose replay one of two composable calls. invoke takes the Composer from its first
 * argument and sets bit 1 in the stored flags. It passes that value through updateChangedFlags to
 * get the new changed mask. It then calls the composable that kind selects, casting owner and
 * content to that composable's parameter types. The incoming mask is only unboxed or null-checked
 * and plays no part in the result.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Result;
import app.ui.screen.ExploreAssetsViewModel.CardRow;
import app.ui.screen.ExploreCardsKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart wrapper for two composables. Kind 0 treats owner as Result and content as Function1,
 * and any other kind treats them as CardRow and Function0.
 */
public final class DelegatingComposable implements Function2 {
    public final int kind;
    public final Object owner;
    public final Function content;
    public final int flags;

    public DelegatingComposable(Object owner, Function content, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        Integer num = (Integer) p1;
        // If kind does not match the stored types, the first replay throws a ClassCastException.
        // Construction itself does not check.
        switch (this.kind) {
            case 0:
                num.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AiChatFilesSheetKt.PreviewPane((Result<String>) this.owner, (Function1) this.content, composer, changed);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ExploreCardsKt.ActionChip((CardRow) this.owner, (Function0) this.content, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
