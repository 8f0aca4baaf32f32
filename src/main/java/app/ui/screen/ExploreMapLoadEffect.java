/*
 * Suspend body that starts loading the launchable apps when the shouldLoad flag is true and the
 * view model's apps list is empty. It launches LoadLaunchableAppsCoroutine in the view model's
 * scope on the IO dispatcher and does not wait for it: launch returns at once and the body ends
 * with Unit. The load therefore keeps going after this run ends and is tied to the view model
 * scope's lifetime, not to this effect's. create and invoke follow the usual pattern of a new
 * instance per continuation, resumed with Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import java.util.Collection;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$11$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExploreMapViewModel viewModel;
    // Shared flag read once per run; this class never writes it.
    public final MutableState<Boolean> shouldLoad;

    public ExploreMapLoadEffect(ExploreMapViewModel exploreMapViewModel, MutableState<Boolean> mutableState, Continuation<? super ExploreMapLoadEffect> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = exploreMapViewModel;
        this.shouldLoad = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Same view model and flag references for every run.
        ExploreMapLoadEffect exploreMapLoadEffect = new ExploreMapLoadEffect(this.viewModel, this.shouldLoad, (Continuation)continuation);
        return (Continuation)exploreMapLoadEffect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ExploreMapLoadEffect)(Object)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // With shouldLoad false the run does nothing, even when the list is empty.
        if (this.shouldLoad.getValue().booleanValue()) {
            // Keeps a later run from starting a second load once apps are present; while an
            // earlier load has not yet filled the list, this check passes again and another load
            // is launched.
            if (((Collection)viewModel.apps.getValue()).isEmpty()) {
                // Jobs in this scope are cancelled when the view model is cleared.
                CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(viewModel);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The job runs on Dispatchers.IO and its Job handle is dropped, so nothing here
                // can cancel or await it.
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadLaunchableAppsCoroutine(viewModel, null));
            }
        }
        return Unit.INSTANCE;
    }
}
