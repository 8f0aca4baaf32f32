/*
 * Composable content that picks a return label from three states checked in order: a non-null
 * asset first, then the explore-home flag, then a non-null target app, and a plain fallback text
 * when none applies.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReturnButtonLabelContent implements Function2 {
    public final MutableState<String> assetState;
    public final MutableState<Boolean> exploreHomeState;
    public final MutableState<String> targetAppState;

    public ReturnButtonLabelContent(MutableState<String> assetState, MutableState<Boolean> exploreHomeState, MutableState<String> targetAppState) {
        this.assetState = assetState;
        this.exploreHomeState = exploreHomeState;
        this.targetAppState = targetAppState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = ((Number) o2).intValue();
        // Skips the body when the low two bits of the flags equal 2 and the composer reports
        // skipping.
        if ((intValue & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // For example, with a null asset, the explore-home flag true and a target app set, the
            // explore-home label wins, because the flag is checked before the target app.
            T.w1_2.a(O.a_2.a(), (String) assetState.getValue() != null ? "返回资产" : exploreHomeState.getValue().booleanValue() ? "返回探索首页" : (String) targetAppState.getValue() != null ? "返回目标应用" : "返回", null, 0L, composer, 0, 12);
        }
        return Unit.INSTANCE;
    }
}
