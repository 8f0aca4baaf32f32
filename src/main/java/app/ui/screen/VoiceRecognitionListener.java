/*
 * Turns speech recognizer callbacks into Compose state updates. Final results and errors clear the
 * listening flag. Partial and final results pass the first recognised string, trimmed, to the
 * Function1 held in partialCallbackState. After a non-empty final result, onFinished also runs
 * when autoSendState holds true. The remaining callbacks are left empty.
 */
package app.ui.screen;

import android.os.Bundle;
import android.speech.RecognitionListener;

import java.util.ArrayList;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class VoiceRecognitionListener implements RecognitionListener {
    public final MutableState<Boolean> listeningState;
    public final Function0<Unit> onFinished;
    public final MutableState partialCallbackState;
    public final MutableState autoSendState;

    public VoiceRecognitionListener(MutableState mutableState, Function0 function0, MutableState mutableState2, MutableState mutableState3) {
        this.listeningState = mutableState;
        this.onFinished = function0;
        this.partialCallbackState = mutableState2;
        this.autoSendState = mutableState3;
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    /**
     * Any error code clears listening. The code is not inspected and no text is delivered.
     */
    @Override
    public final void onError(int error) {
        listeningState.setValue(false);
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    /**
     * The listening flag is left as is here. For example, a result list of ["  hello "] delivers
     * "hello", while a null bundle, a missing or empty list, or a whitespace-only first entry
     * delivers nothing.
     */
    @Override
    public final void onPartialResults(Bundle partialResults) {
        String text;
        // results_recognition is the key under which SpeechRecognizer stores its list of candidate
        // strings; only the first entry is used.
        ArrayList<String> matches = partialResults != null ? partialResults.getStringArrayList("results_recognition") : null;
        if (matches == null) {
            text = null;
        } else {
            String it = CollectionsKt.firstOrNull(matches);
            if (it == null) {
                text = null;
            } else {
                text = StringsKt.trim(it).toString();
            }
        }
        if (text == null) {
            text = "";
        }
        // The callback is read from the state at each result, so a newly stored function takes
        // effect on the next one. If the state holds something other than a Function1, the cast
        // throws.
        if (text.length() > 0) {
            ((Function1) partialCallbackState.getValue()).invoke(text);
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
    }

    @Override
    public final void onResults(Bundle results) {
        // Listening is cleared before the text is checked, so even an empty or null final result
        // ends listening.
        listeningState.setValue(false);
        String text;
        ArrayList<String> matches = results != null ? results.getStringArrayList("results_recognition") : null;
        if (matches == null) {
            text = null;
        } else {
            String it = CollectionsKt.firstOrNull(matches);
            if (it == null) {
                text = null;
            } else {
                text = StringsKt.trim(it).toString();
            }
        }
        if (text == null) {
            text = "";
        }
        boolean z = text.length() > 0;
        if (z) {
            ((Function1) partialCallbackState.getValue()).invoke(text);
            // Auto-send only follows non-empty text, and the flag is read at the moment the final
            // result arrives.
            if (((Boolean) autoSendState.getValue())) {
                onFinished.invoke();
            }
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }
}
