/*
 * Suspend body driven by the explore filter held in uiState: when the filter's status is FINISHED
 * and the ScanOutcome derived from its keyword is ready, it reloads the selected app on the home
 * view model and, if a place is selected and launching is allowed, loads that package through the
 * assets view model. create copies every captured reference into a new instance per continuation,
 * and invoke runs it with Unit. The body never suspends, so both calls run in order before it
 * returns.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import com.garroro.app.data.explore.ExplorerScanCoordinator;
import com.garroro.app.data.explore.ScanOutcome;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$10$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapSyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExploreHomeViewModel mapController;
    public final ExploreAssetsViewModel sessionLauncher;
    // Untyped state; its value is cast to ExploreFilter each time it is read.
    public final MutableState uiState;
    // A null value means no selection and skips the package load.
    public final MutableState<String> selectedPlace;
    public final MutableState<Boolean> canLaunch;

    // Raw types here; the casts happen where values are read.
    public ExploreMapSyncEffect(ExploreHomeViewModel exploreHomeViewModel, ExploreAssetsViewModel exploreAssetsViewModel, MutableState state, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.mapController = exploreHomeViewModel;
        this.sessionLauncher = exploreAssetsViewModel;
        this.uiState = state;
        this.selectedPlace = mutableState;
        this.canLaunch = mutableState2;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The locals only shorten the call; the same references are passed on.
        MutableState<String> selectedPlace = this.selectedPlace;
        MutableState<Boolean> canLaunch = this.canLaunch;
        ExploreMapSyncEffect exploreMapSyncEffect = new ExploreMapSyncEffect(this.mapController, this.sessionLauncher, this.uiState, selectedPlace, canLaunch, continuation);
        return (Continuation)exploreMapSyncEffect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ExploreMapSyncEffect)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // The filter is read through getValue separately for the keyword and for the status.
        State state = this.uiState;
        // The outcome is computed before the status check, so fromKeyword runs even when the
        // status is not FINISHED.
        ScanOutcome.Result outcome = ScanOutcome.fromKeyword(((ExplorerScanCoordinator.ExploreFilter)state.getValue()).keyword);
        if (((ExplorerScanCoordinator.ExploreFilter)state.getValue()).status == ExplorerScanCoordinator.ScanStatus.FINISHED && outcome.ready) {
            // Runs whenever both conditions hold, whether or not a place is selected.
            this.mapController.reloadSelectedApp();
            String value = this.selectedPlace.getValue();
            // A null selection or a false canLaunch skips the load but not the reload above.
            if (value != null && this.canLaunch.getValue().booleanValue()) {
                // The selected string is passed as the package name.
                this.sessionLauncher.loadPackage(value);
            }
        }
        return Unit.INSTANCE;
    }
}
