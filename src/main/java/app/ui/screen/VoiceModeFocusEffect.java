/*
 * A coroutine body that hides the software keyboard and clears focus when the mode state holds
 * InputMode.Voice, and does nothing in any other mode. create builds a new instance over the same
 * keyboard controller, focus manager and mode state. invoke runs that new instance's invokeSuspend
 * at once, so each launch works on its own copy. The body has no suspension point and finishes in
 * one pass.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.ui.InputMode;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.screen.AiChatTabKt$AiChatTab$21$1", f = "AiChatTab.kt", l = {}, m = "invokeSuspend")
public final class VoiceModeFocusEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SoftwareKeyboardController keyboardController;
    public final androidx.compose.ui.focus.FocusManager focusManager;
    public final MutableState<InputMode> modeState;

    public VoiceModeFocusEffect(SoftwareKeyboardController keyboardController, androidx.compose.ui.focus.FocusManager focusManager, MutableState<InputMode> mutableState, Continuation<? super VoiceModeFocusEffect> continuation) {
        super(2, (Continuation) continuation);
        this.keyboardController = keyboardController;
        this.focusManager = focusManager;
        this.modeState = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VoiceModeFocusEffect(this.keyboardController, this.focusManager, this.modeState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((VoiceModeFocusEffect) (Object) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any UI work happens.
        ResultKt.throwOnFailure($result);
        // The mode is read when the body runs, not when the effect was built. If the mode has left
        // Voice by then, both steps are skipped.
        if (this.modeState.getValue() == InputMode.Voice) {
            SoftwareKeyboardController softwareKeyboardController = this.keyboardController;
            // The keyboard controller may be null; in that case only the focus is cleared.
            if (softwareKeyboardController != null) {
                softwareKeyboardController.hide();
            }
            // Focus is cleared even when no keyboard controller was available, with force passed
            // as false.
            this.focusManager.clearFocus(false);
        }
        return Unit.INSTANCE;
    }
}
