/*
 * Lays out the chat input area: a voice hint, an animated assistant panel, the input bar and an
 * action bar. The hint shows only in voice mode while enabled. All state sits in MutableState
 * holders owned by the caller, and the lambdas here write them. Text edits update both the field
 * value and the plain text. The microphone callbacks drive the SpeechRecognizer and the listening
 * flag. The action bar opens the dialog, toggles the panel, switches mode or sends.
 */
package app.ui.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ui.AiAssistantInputPanel
import app.ui.ChatActionBar
import app.ui.ChatInputBar
import app.ui.ChatMode
import app.ui.ChipTextUtils

/**
 * 语音输入内容：提示区、输入栏与底部操作栏
 */
@Composable
internal fun VoiceInputContent(
    enabled: Boolean,
    busy: Boolean,
    inputText: MutableState<String>,
    onSend: () -> Unit,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    speechRecognizer: SpeechRecognizer,
    mode: MutableState<ChatMode>,
    hintState: androidx.compose.material3.ColorScheme,
    panelVisible: MutableState<Boolean>,
    panelPinned: MutableState<Boolean>,
    panelExpanded: MutableState<Boolean>,
    textFieldValue: MutableState<TextFieldValue>,
    chips: MutableState<List<ChipTextUtils.ChipItem>>,
    listening: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>,
    dialogText: MutableState<String>,
) {
    Column(modifier = Modifier.padding(12.dp)) {
        AnimatedVisibility(visible = mode.value == ChatMode.Voice && enabled) {
            // VoiceHintContent(hintState) yields a function, which is called here with the
            // AnimatedVisibility scope, currentComposer and 0.
            VoiceHintContent(hintState)(this, currentComposer, 0)
        }

        AnimatedVisibility(
            visible = panelVisible.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // The panel receives state holders rather than values, so any write it makes to
            // panelVisible, panelPinned or panelExpanded changes what this composable shows.
            AiAssistantInputPanel(hintState, context, panelPinned, panelVisible, panelExpanded)
        }

        // Chips are expanded into placeholder text before being passed. The four lambdas after
        // enabled update the text, send, start speech input and stop speech input.
        ChatInputBar(
            mode.value,
            textFieldValue.value,
            ChipTextUtils.expandChipPlaceholders(chips.value),
            listening.value,
            busy,
            enabled,
            { value ->
                textFieldValue.value = value
                // inputText keeps only the plain text and drops the selection and composition held
                // in the TextFieldValue.
                inputText.value = value.text
            },
            { onSend() },
            {
                // 已有录音权限时直接开始识别，否则先申请权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // listening becomes true only once recognition has started. Without the
                    // permission, the launcher asks for it, listening keeps its value, and the
                    // result handling that the caller supplied decides what happens next.
                    speechRecognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
                    listening.value = true
                } else {
                    permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            },
            {
                // listening is cleared at once rather than waiting for recognizer callbacks.
                speechRecognizer.stopListening()
                listening.value = false
            },
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Pressing the mode toggle while in Text, or in any mode other than Voice, switches to
            // Voice, and pressing it in Voice switches to Text.
            ChatActionBar(
                mode.value,
                busy,
                {
                    // The text is cleared before the dialog is shown, so every opening starts
                    // empty.
                    dialogText.value = ""
                    dialogVisible.value = true
                },
                { panelVisible.value = !panelVisible.value },
                { mode.value = if (mode.value == ChatMode.Voice) ChatMode.Text else ChatMode.Voice },
                { onSend() },
            )
        }
    }
}
