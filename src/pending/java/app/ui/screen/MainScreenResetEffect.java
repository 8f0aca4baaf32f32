/*
 * Runs as a coroutine body. invoke calls create to copy the captured values into a fresh instance,
 * then runs invokeSuspend on that instance straight away with Unit. invokeSuspend has no
 * suspension points, so each run finishes in one call. It writes to the shared MutableState and
 * MutableIntState holders first and then to the view model's uiState flow. resetRequest is fixed
 * when the instance is built, so a new request needs a new instance.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Effect that resets the main screen whenever resetRequest is positive. It clears the pending
 * project name and file, hides the new-project dialog and both screens, zeroes the three snapshot
 * versions and replaces the view model's UI state.
 */
@DebugMetadata(c = "com.garroro.app.ui.screen.MainScreenKt$MainScreen$12$1", f = "MainScreen.kt", l = {}, m = "invokeSuspend")
public final class MainScreenResetEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    // These state holders are shared with the composing screen, so writes here reach every reader
    // of the same holder.
    public final MutableState<String> $pendingProjectName;
    public final MutableState<File> $pendingProjectOverwrite;
    public final MutableIntState $projectSnapshotVersion;
    // Copied at construction and passed unchanged to each instance made by create; only its sign
    // matters in invokeSuspend.
    public final int $resetRequest;
    public final MutableState<Boolean> $showMainContent;
    public final MutableState<Boolean> $showMenuScreen;
    public final MutableState<Boolean> $showNewProjectDialog;
    public final MutableIntState $taskBoardSnapshotVersion;
    public final MutableIntState $taskTabSnapshotVersion;
    public final MutableState<Boolean> $taskTerminateSelectMode;
    public final ConsoleViewModel $viewModel;

    public MainScreenResetEffect(int resetRequest, ConsoleViewModel consoleViewModel,
                                 MutableState<String> mutableState2, MutableState<File> mutableState3,
                                 MutableState<Boolean> mutableState4, MutableState<Boolean> mutableState5,
                                 MutableState<Boolean> mutableState6, MutableIntState mutableIntState,
                                 MutableIntState mutableIntState2, MutableState<Boolean> mutableState7,
                                 MutableIntState mutableIntState3, Continuation<? super MainScreenResetEffect> continuation) {
        // Arity 2 matches the two arguments of invoke, the scope and the continuation.
        super(2, (Continuation) continuation);
        this.$resetRequest = resetRequest;
        this.$viewModel = consoleViewModel;
        this.$pendingProjectName = mutableState2;
        this.$pendingProjectOverwrite = mutableState3;
        this.$showNewProjectDialog = mutableState4;
        this.$showMainContent = mutableState5;
        this.$showMenuScreen = mutableState6;
        this.$projectSnapshotVersion = mutableIntState;
        this.$taskBoardSnapshotVersion = mutableIntState2;
        this.$taskTerminateSelectMode = mutableState7;
        this.$taskTabSnapshotVersion = mutableIntState3;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is not stored; only the captured fields and the new continuation go
        // into the copy.
        return (Continuation<Unit>) (Continuation) new MainScreenResetEffect(this.$resetRequest, this.$viewModel,
                this.$pendingProjectName, this.$pendingProjectOverwrite, this.$showNewProjectDialog,
                this.$showMainContent, this.$showMenuScreen, this.$projectSnapshotVersion,
                this.$taskBoardSnapshotVersion, this.$taskTerminateSelectMode,
                this.$taskTabSnapshotVersion, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Starts the effect at once, with Unit as the initial result.
        return ((MainScreenResetEffect) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure; the Unit passed by invoke never is one.
        ResultKt.throwOnFailure(result);
        // Zero or negative requests are ignored, so an initial value of 0 triggers no reset.
        if (this.$resetRequest <= 0) {
            return Unit.INSTANCE;
        }
        // Nulls are written into the pending name and file holders, so both holders must accept
        // null.
        this.$pendingProjectName.setValue(null);
        this.$pendingProjectOverwrite.setValue(null);
        this.$showNewProjectDialog.setValue(false);
        this.$showMainContent.setValue(false);
        this.$showMenuScreen.setValue(false);
        // All three snapshot versions go back to 0. The terminate-select flag between them is
        // cleared through setBooleanState rather than setValue.
        this.$projectSnapshotVersion.setIntValue(0);
        this.$taskBoardSnapshotVersion.setIntValue(0);
        aichat.AiChatContentKt.setBooleanState(this.$taskTerminateSelectMode, false);
        this.$taskTabSnapshotVersion.setIntValue(0);
        // Each attempt builds a new value from the current oldValue through ConsoleUiState.copy,
        // with fixed arguments and a fixed integer. Only the compare-and-set decides whether that
        // copy is published.
        MutableStateFlow<ConsoleUiState> state = this.$viewModel.uiState;
        ConsoleUiState oldValue;
        // Each pass rebuilds from the latest value, so a concurrent change to uiState is never
        // silently overwritten. The loop ends on the first successful swap.
        while (!state.compareAndSet(oldValue = state.getValue(), ConsoleUiState.copy(oldValue, false, false, false,
                "", "", null, false, null, null, false, null, null, null, null, false, null, null, 17376))) {
            // Retry until the update wins the compare-and-set.
        }
        // Completes in the same call that started it and never returns COROUTINE_SUSPENDED.
        return Unit.INSTANCE;
    }
}
