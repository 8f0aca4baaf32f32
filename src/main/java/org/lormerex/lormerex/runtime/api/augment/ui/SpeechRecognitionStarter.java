/*
 * Runs a deferred action picked by selector, and the four Object fields take a different meaning
 * in each branch. Selector 0 hands them to UI.r as a UI, a String, a ScriptableObject and the
 * result state. Any other selector starts speech recognition. It checks the record-audio
 * permission and asks for it through the launcher when it is missing. It shows a short toast when
 * there is no recognizer. Otherwise it sets the state to true and starts listening.
 */
package org.lormerex.lormerex.runtime.api.augment.ui;

import android.content.pm.PackageManager;
import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import androidx.activity.result.ActivityResultLauncher;

import org.mozilla.javascript.ScriptableObject;

public final class SpeechRecognitionStarter implements Function0 {
    public final Object context;
    public final int selector;
    public final Object recognizer;
    public final Object requester;
    public final Object resultState;

    /**
     * The argument order differs from the field order: obj is the requester, obj2 the recognizer,
     * obj3 the context and obj4 the result state.
     */
    public SpeechRecognitionStarter(Object obj, Object obj2, Object obj3, int i, Object obj4) {
        this.selector = i;
        this.requester = obj;
        this.recognizer = obj2;
        this.context = obj3;
        this.resultState = obj4;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return UI.r((UI) this.requester, (String) this.recognizer, (ScriptableObject) this.context, this.resultState);
            default:
                Context context = (Context) this.context;
                int permissionResult = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO");
                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                    SpeechRecognizer speechRecognizer = (SpeechRecognizer) this.recognizer;
                    // A null recognizer gets a toast and nothing else, so the state stays
                    // unchanged.
                    if (speechRecognizer == null) {
                        Toast.makeText(context, "\u5f53\u524d\u8bbe\u5907\u4e0d\u652f\u6301\u8bed\u97f3\u8bc6\u522b", Toast.LENGTH_SHORT).show();
                    } else {
                        ((MutableState) this.resultState).setValue(Boolean.TRUE);
                        // The intent asks for free-form recognition of zh-CN speech with partial
                        // results enabled, so text can arrive before the final result.
                        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                        intent.putExtra("android.speech.extra.LANGUAGE", "zh-CN");
                        speechRecognizer.startListening(intent);
                    }
                } else {
                    ((ActivityResultLauncher) this.requester).launch("android.permission.RECORD_AUDIO");
                }
                return Unit.INSTANCE;
        }
    }
}
