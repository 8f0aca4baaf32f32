/*
 * Composable content that draws an IconButton. Its click action is a StateActionRunner built from
 * the view model, the onReturn callback and the asset, explore-home and target-app states. The
 * button's content is a ReturnButtonLabelContent over the same three states, passed through
 * rememberComposableLambda. The action is kept in the composer's remembered slot and rebuilt only
 * when a captured input changes or the slot is empty.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.ui.devicemgmt.StateActionRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReturnLabelEffectContent implements Function2 {
    public final MutableState<String> assetState;
    public final MutableState<Boolean> exploreHomeState;
    public final ExploreAssetsViewModel viewModel;
    public final MutableState<String> targetAppState;
    public final Function0<Unit> onReturn;

    public ReturnLabelEffectContent(MutableState<String> assetState, MutableState<Boolean> exploreHomeState, ExploreAssetsViewModel exploreAssetsViewModel, MutableState<String> targetAppState, Function0<Unit> function0) {
        this.assetState = assetState;
        this.exploreHomeState = exploreHomeState;
        this.viewModel = exploreAssetsViewModel;
        this.targetAppState = targetAppState;
        this.onReturn = function0;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = ((Number) o2).intValue();
        // When the low two bits of the flags equal 2 and the composer is skipping, nothing is
        // emitted and the earlier button stays.
        if ((intValue & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.K(-851841373);
            // Every input the runner captures is compared: changed for the three states and the
            // callback, changedInstance for the view model. Any single difference sets tmp1.
            boolean tmp1 = composer.changed(assetState);
            tmp1 = tmp1 | composer.changed(exploreHomeState);
            ExploreAssetsViewModel exploreViewModel = viewModel;
            tmp1 = tmp1 | composer.changedInstance(exploreViewModel);
            MutableState<String> mutableTargetState = targetAppState;
            Function0<Unit> action = onReturn;
            tmp1 = tmp1 | composer.changed(mutableTargetState) | composer.changed(action);
            var tmp = composer.rememberedValue();
            // For example, the first pass finds the slot empty and builds a runner. A later pass
            // with the same five inputs reuses it, while a new onReturn forces a rebuild.
            if (tmp1 || tmp == Composer.Companion.getEmpty()) {
                tmp = new StateActionRunner(exploreViewModel, action, assetState, exploreHomeState, mutableTargetState, 2);
                composer.updateRememberedValue(tmp);
            }
            Function0 rememberedAction = (Function0) tmp;
            composer.C();
            androidx.compose.material3.IconButtonKt.IconButton(rememberedAction, null, false, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-804784576, true, new ReturnButtonLabelContent(assetState, exploreHomeState, mutableTargetState), composer, 54), composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}
