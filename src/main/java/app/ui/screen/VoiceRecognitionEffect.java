/*
 * A coroutine body that installs a VoiceRecognitionListener on the speech recognizer. It hands the
 * listener the listening flag, the finish callback, and the two states holding the text callback
 * and the auto-send flag. If the recognizer is null, it returns at once and changes nothing.
 * create copies the captured values into a new instance, and invoke runs that instance's body
 * immediately without suspending.
 */
package app.ui.screen;

import android.speech.SpeechRecognizer;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.screen.AiChatTabKt$AiChatTab$20$1", f = "AiChatTab.kt", l = {}, m = "invokeSuspend")
public final class VoiceRecognitionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechRecognizer recognizer;
    public final MutableState<Boolean> listeningState;
    public final Function0<Unit> onFinished;
    // The listener reads this as holding a Function1 that receives recognised text, and it reads
    // it anew on each result.
    public final MutableState partialCallbackState;
    // The listener reads this as a Boolean that decides whether onFinished runs after a non-empty
    // final result.
    public final MutableState autoSendState;

    public VoiceRecognitionEffect(SpeechRecognizer speechRecognizer, MutableState mutableState, Function0 function0, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.recognizer = speechRecognizer;
        this.listeningState = mutableState;
        this.onFinished = function0;
        this.partialCallbackState = mutableState2;
        this.autoSendState = mutableState3;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VoiceRecognitionEffect(recognizer, listeningState, onFinished, partialCallbackState, autoSendState, continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((VoiceRecognitionEffect) (Object) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        SpeechRecognizer speechRecognizer = this.recognizer;
        if (speechRecognizer == null) {
            return Unit.INSTANCE;
        }
        // Setting a listener replaces any listener set earlier on this recognizer. Running the
        // effect again therefore swaps in a fresh listener over the same states.
        speechRecognizer.setRecognitionListener(new VoiceRecognitionListener(listeningState, onFinished, partialCallbackState, autoSendState));
        return Unit.INSTANCE;
    }
}
