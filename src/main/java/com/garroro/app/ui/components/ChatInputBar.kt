package com.garroro.app.ui.components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ui.AiAssistantInputPanel
import app.ui.ChipTextUtils
import app.assistant.ui.ToggleStateAction
import app.ui.InputMode
import app.ui.NoteJson

/** Corner radius and elevation of the surface that holds the chat input bar. */
val InputBarCornerRadius = 20.dp
val InputBarElevation = 3.dp

/**
 * The chat's input panel: the @-mention chips, the text field or hold-to-talk box, and the row of
 * @ / + / mode / send controls, in the given colour scheme. The parameter names follow the
 * screen's call; what each carries:
 *
 * chatSession is the input mode, fileState the typed text (each \uFFFC is drawn as the next chip
 * of suggestions, "＠label"), voiceState the screen's draft listener ((String) -> Unit), told of every
 * edit. onStartVoice is the screen's send (it expands the chips, clears the field and scrolls);
 * the IME action and the send button call it unless busy, and the field shows as loading while
 * busy. showDialog (set by a send, cleared only by clear chat and regenerate) is not read here.
 * Holding the voice box starts speechRecognizer, with isCollapsed set while it listens; without
 * RECORD_AUDIO it asks permissionLauncher, and without a recognizer it opens the system voice
 * dialog (showPreview). isVoiceEnabled means a recognised text is sent at
 * once, which changes the hold label. @ and + clear currentModel, the picker's query, and open
 * the file picker (autoScroll). isSpeaking, the screen's permission dialog, is set by the
 * screen's permission result and not read here.
 */
@Composable
fun ChatInputBar(
    isVoiceEnabled: Boolean,
    busy: Boolean,
    voiceState: MutableState<*>,
    onStartVoice: () -> Unit,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    speechRecognizer: SpeechRecognizer?,
    chatSession: MutableState<InputMode>,
    colors: ColorScheme,
    showDialog: MutableState<Boolean>,
    isSpeaking: MutableState<Boolean>,
    showPreview: MutableState<Boolean>,
    fileState: MutableState<TextFieldValue?>,
    suggestions: MutableState<List<ChipTextUtils.Chip>>,
    isCollapsed: MutableState<Boolean>,
    autoScroll: MutableState<Boolean>,
    currentModel: MutableState<String?>,
) {
    val text = fileState.value ?: TextFieldValue()
    @Suppress("UNCHECKED_CAST")
    val draftListener = voiceState.value as? (String) -> Unit
    val send = { if (!busy) onStartVoice() }
    val openPicker = {
        currentModel.value = ""
        autoScroll.value = true
    }
    MaterialTheme(colorScheme = colors) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
            SuggestionChips(suggestions)
            app.ui.ChatInputBar(
                chatSession.value,
                text,
                NoteJson(suggestions.value),
                isCollapsed.value,
                busy,
                isVoiceEnabled,
                { value ->
                    fileState.value = value
                    draftListener?.invoke(value.text)
                },
                send,
                {
                    when {
                        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ->
                            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        speechRecognizer == null -> showPreview.value = true
                        else -> {
                            isCollapsed.value = true
                            speechRecognizer.startListening(
                                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                                    .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true),
                            )
                        }
                    }
                },
                {
                    if (isCollapsed.value) {
                        speechRecognizer?.stopListening()
                        isCollapsed.value = false
                    }
                },
            )
            AiAssistantInputPanel(
                chatSession.value,
                busy,
                openPicker,
                openPicker,
                ToggleStateAction(chatSession, 2) as () -> Unit,
                send,
            )
        }
    }
}

/** The @-mention chips of the input; a chip's close icon removes it. Nothing shows without chips. */
@Composable
fun SuggestionChips(chips: MutableState<List<ChipTextUtils.Chip>>) {
    val items = chips.value
    if (items.isEmpty()) return
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items.forEach { chip ->
            InputChip(
                selected = false,
                onClick = { chips.value = chips.value - chip },
                label = { Text("@${chip.label}") },
                trailingIcon = { Icon(Icons.Filled.Close, "移除", Modifier.size(14.dp)) },
            )
        }
    }
}
