@file:JvmName("AiChatContentKt")

package aichat

import android.content.Context
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import appinfo.ClearPendingPackage
import actions.NoOpAction
import callbacks.SessionDisposable
import callbacks.VoiceErrorCallback
import callbacks.VoiceResultCallback
import capsule.CapsuleDialogAction
import chatdialogs.ClearChatConfirmButton
import chatmodel.ChatConfig
import chatmodel.JsFileIndex
import chatparts.ChatDraft
import chatparts.ClearCapsulePayload
import chatparts.ClearPendingConfirm
import chatparts.CloseClearChatDialog
import chatparts.CloseToolDetail
import chatparts.CloseVoiceDialog
import app.ui.InputMode
import chatparts.OpenAppDismissButton
import chatparts.SetChatSheet
import chatparts.ToolDetailDialog
import chatparts.ToolStatus
import com.garroro.app.data.explore.AppLaunchDetector
import com.garroro.app.data.explore.PendingActionDetector
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.AiChatSessionInfo
import com.garroro.app.service.ClosePickerAction
import permissions.PermissionResultHandler
import scroll.SessionScroll

fun AiChatContent(
    modifier: Modifier,
    messages: List<AiChatMessage>,
    isGenerating: Boolean,
    chatConfig: ChatConfig,
    showToolCalls: Boolean,
    onStop: Function0<*>,
    sessions: List<AiChatSessionInfo>,
    currentSessionId: String,
    onNewChat: Function0<*>,
    onSelectSession: Function1<*, *>,
    onDeleteSession: Function1<*, *>,
    onRenameSession: Function2<*, *, *>,
    inputEnabled: Boolean,
    draftText: String,
    onDraftChange: Function1<*, *>,
    onExternalInputConsumed: Function1<*, *>,
    mentionJsFiles: List<*>,
    onSend: Function1<*, *>,
    onRunSnippet: Function2<*, *, *>,
    onToolAction: Function2<*, *, *>,
    expandedToolIds: Set<*>,
    onToggleTool: Function2<*, *, *>,
    onClearChat: Function0<*>,
    onOpenAppSettings: Function0<*>,
    onOpenSettings: Function0<*>,
    onBack: Function0<*>,
    externalInputText: String,
    externalInputId: Long,
    externalInputAutoSend: Boolean,
    voiceAutoSend: Boolean,
    viewModel: AiChatViewModel?,
    onVoiceTranscript: Function2<*, *, *>,
    onEditMessage: Function2<*, *, *>,
    onOpenLink: Function1<*, *>,
    detectPendingActions: Boolean,
    onLaunchApp: Function2<*, *, *>,
    onRetry: Function2<*, *, *>,
    prompt: PendingPrompt?,
    onPromptAction: Function1<*, *>,
    onDismissPrompt: Function0<*>,
    listStateParam: androidx.compose.foundation.lazy.LazyListState?,
    parentComposer: androidx.compose.runtime.Composer,
    changed: Int,
    changed1: Int,
    changed2: Int,
    changed3: Int,
    changed4: Int,
) {
    val emptyList = emptyList<Nothing>()
    val composer = parentComposer.startRestartGroup(25897436)
    // Each parameter has a three-bit field in its group, ten fields per Int. For modifier the
    // field is 0x7, where 4 means changed and 2 means unchanged. For messages it is 0x70 with 32
    // and 16, and each later field is eight times higher. A field whose bits 1 and 2 are already
    // set in changed is kept as the caller passed it.
    var dirty = if ((changed and 6) == 0) changed or (if (composer.J(modifier)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.k(messages)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.c(isGenerating)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.J(chatConfig)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.c(showToolCalls)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.k(onStop)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.k(sessions)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.J(currentSessionId)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.k(onNewChat)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.k(onSelectSession)) 536870912 else 268435456)
    }
    // The second group starts at onDeleteSession. The field at 0x180000 is never filled in here,
    // so it keeps whatever the caller passed.
    var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.k(onDeleteSession)) 4 else 2) else changed1
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composer.k(onRenameSession)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composer.c(inputEnabled)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composer.J(draftText)) 2048 else 1024)
    }
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composer.k(onDraftChange)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composer.k(onExternalInputConsumed)) 131072 else 65536)
    }
    if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composer.k(onSend)) 8388608 else 4194304)
    }
    if ((changed1 and 0x6000000) == 0) {
        dirty1 = dirty1 or (if (composer.k(onRunSnippet)) 67108864 else 33554432)
    }
    if ((changed1 and 0x30000000) == 0) {
        dirty1 = dirty1 or (if (composer.k(onToolAction)) 536870912 else 268435456)
    }
    // The third group starts at expandedToolIds and ends at voiceAutoSend, at 0x30000000.
    var dirty2 = if ((changed2 and 6) == 0) changed2 or (if (composer.k(expandedToolIds)) 4 else 2) else changed2
    if ((changed2 and 0x30) == 0) {
        dirty2 = dirty2 or (if (composer.k(onToggleTool)) 32 else 16)
    }
    if ((changed2 and 0x180) == 0) {
        dirty2 = dirty2 or (if (composer.k(onClearChat)) 256 else 128)
    }
    if ((changed2 and 0xc00) == 0) {
        dirty2 = dirty2 or (if (composer.k(onOpenAppSettings)) 2048 else 1024)
    }
    if ((changed2 and 0x6000) == 0) {
        dirty2 = dirty2 or (if (composer.k(onOpenSettings)) 16384 else 8192)
    }
    if ((changed2 and 0x30000) == 0) {
        dirty2 = dirty2 or (if (composer.k(onBack)) 131072 else 65536)
    }
    if ((changed2 and 0x180000) == 0) {
        dirty2 = dirty2 or (if (composer.J(externalInputText)) 1048576 else 524288)
    }
    if ((changed2 and 0xc00000) == 0) {
        dirty2 = dirty2 or (if (composer.i(externalInputId)) 8388608 else 4194304)
    }
    if ((changed2 and 0x6000000) == 0) {
        dirty2 = dirty2 or (if (composer.c(externalInputAutoSend)) 67108864 else 33554432)
    }
    if ((changed2 and 0x30000000) == 0) {
        dirty2 = dirty2 or (if (composer.c(voiceAutoSend)) 536870912 else 268435456)
    }
    // The viewModel field is set to 2 without comparing the argument, because the value used may
    // be resolved below instead of taken from the parameter.
    var dirty3 = if ((changed3 and 6) == 0) changed3 or 2 else changed3
    if ((changed3 and 0x30) == 0) {
        dirty3 = dirty3 or (if (composer.k(onVoiceTranscript)) 32 else 16)
    }
    if ((changed3 and 0x180) == 0) {
        dirty3 = dirty3 or (if (composer.k(onEditMessage)) 256 else 128)
    }
    if ((changed3 and 0xc00) == 0) {
        dirty3 = dirty3 or (if (composer.k(onOpenLink)) 2048 else 1024)
    }
    if ((changed3 and 0x6000) == 0) {
        dirty3 = dirty3 or (if (composer.c(detectPendingActions)) 16384 else 8192)
    }
    if ((changed3 and 0x30000) == 0) {
        dirty3 = dirty3 or (if (composer.k(onLaunchApp)) 131072 else 65536)
    }
    if ((changed3 and 0x180000) == 0) {
        dirty3 = dirty3 or (if (composer.k(onRetry)) 1048576 else 524288)
    }
    if ((changed3 and 0xc00000) == 0) {
        dirty3 = dirty3 or (if (composer.k(prompt)) 8388608 else 4194304)
    }
    if ((changed3 and 0x6000000) == 0) {
        dirty3 = dirty3 or (if (composer.k(onPromptAction)) 67108864 else 33554432)
    }
    if ((changed3 and 0x30000000) == 0) {
        dirty3 = dirty3 or (if (composer.k(onDismissPrompt)) 536870912 else 268435456)
    }
    // listStateParam is alone in the fourth group, so only bits 0 to 2 of changed4 matter.
    val dirty4 = if ((changed4 and 6) == 0) changed4 or (if (composer.J(listStateParam)) 4 else 2) else changed4
    // The body below is skipped only when every field reports an unchanged argument. 0x12492492
    // (306783378) has the low "unchanged" bit of each three-bit field set and bit 0 clear. dirty1
    // is tested with 0x12412493, which leaves out the field at 0x180000, and dirty4 must equal 2
    // in its low two bits.
    val currentViewModel: AiChatViewModel?
    if ((dirty and 0x12492493) == 306783378 && (0x12412493 and dirty1) == 306259090 &&
        (dirty2 and 0x12492493) == 306783378 && (dirty3 and 0x12492493) == 306783378 &&
        (dirty4 and 3) == 2 && composer.t()
    ) {
        composer.x()
        currentViewModel = viewModel
    } else {
        composer.o0()
        val empty = androidx.compose.runtime.Composer.Empty
        val vm: AiChatViewModel
        // When bit 0 of changed is set and the a0 check fails, the viewModel argument is used as
        // given and must be non-null, or `!!` throws.
        if ((changed and 1) != 0 && !composer.a0()) {
            composer.x()
            vm = viewModel!!
            // The viewModel field is cleared (bits 1 to 3) because its change state no longer
            // describes the value in use.
            dirty3 = dirty3 and 0xe.inv()
        } else {
            // On this path the viewModel argument is ignored, even when non-null, and the instance
            // comes from the current ViewModelStoreOwner.
            composer.e(1890788296)
            val owner = X1.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = T1.a_2.a(owner, composer)
            composer.e(1729797275)
            // Owners that supply a default factory also supply their own creation extras. Other
            // owners fall back to the W1 default extras.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                W1.a_2.a_3.b
            }
            // AiChatViewModel is requested by class from this owner, so the same owner yields the
            // same instance across recompositions.
            val created = X1.b_2.b(AiChatViewModel::class.java, owner, factory, extras, composer)
            composer.H()
            composer.H()
            vm = created as AiChatViewModel
            dirty3 = dirty3 and 0xe.inv()
        }
        currentViewModel = vm
        composer.U()
        val colorScheme = composer.z(T.x0_2.a_5) as androidx.compose.material3.ColorScheme
        // chatState follows vm.uiState. A different vm instance gives a different source.
        val chatState = A2.c_2.n(vm.uiState, composer)
        composer.K(-1798259800)
        var sheetSlot = composer.f()
        if (sheetSlot === empty) {
            sheetSlot = A2.c_2.L(ChatSheet.None)
            composer.D(sheetSlot)
        }
        val sheetState = sheetSlot as androidx.compose.runtime.MutableState<ChatSheet>
        var clearChatDialogSlot = A5.w_2.d(composer, -1798257571)
        if (clearChatDialogSlot === empty) {
            clearChatDialogSlot = A2.c_2.L(false)
            composer.D(clearChatDialogSlot)
        }
        val clearChatDialogState = clearChatDialogSlot as androidx.compose.runtime.MutableState<Boolean>
        var toolDetailSlot = A5.w_2.d(composer, -1798255547)
        if (toolDetailSlot === empty) {
            toolDetailSlot = A2.c_2.L(null)
            composer.D(toolDetailSlot)
        }
        val toolDetailState = toolDetailSlot as androidx.compose.runtime.MutableState<String?>
        composer.C()
        val context = composer.z(LocalContext) as Context
        val clipboardManager = composer.z(H0.E0_2.c()) as androidx.compose.ui.platform.ClipboardManager
        var scopeSlot = composer.f()
        if (scopeSlot === empty) {
            val coroutineScope = W.T_2.h(composer)
            val scopeHolder = W.C_2(coroutineScope)
            composer.D(scopeHolder)
            scopeSlot = scopeHolder
        }
        val scope = (scopeSlot as W.C_2).q
        composer.K(-1798249294)
        var inputSlot = composer.f()
        if (inputSlot === empty) {
            inputSlot = A2.c_2.L(V0.F_2(draftText, 0L, 6))
            composer.D(inputSlot)
        }
        val inputState = inputSlot as androidx.compose.runtime.MutableState<V0.F_2>
        var mentionsSlot = A5.w_2.d(composer, -1798246730)
        if (mentionsSlot === empty) {
            mentionsSlot = A2.c_2.L(emptyList)
            composer.D(mentionsSlot)
        }
        val mentionsState = mentionsSlot as androidx.compose.runtime.MutableState<List<Any?>>
        composer.C()
        composer.K(-1798243649)
        // 2048 in the 0x1c00 field of dirty1 means draftText changed, so the sync effect is
        // rebuilt with the new text.
        val draftChanged = (dirty1 and 0x1c00) == 2048
        var syncDraftSlot = composer.f()
        if (draftChanged || syncDraftSlot === empty) {
            syncDraftSlot = SyncDraftEffect(draftText, inputState, mentionsState, null)
            composer.D(syncDraftSlot)
        }
        val syncDraft = syncDraftSlot as Function2<*, *, *>
        composer.C()
        W.T_2.d(syncDraft, composer, draftText)
        val onDraftChangeState = A2.c_2.R(onDraftChange, composer)
        composer.K(-1798222627)
        var sendInProgressSlot = composer.f()
        if (sendInProgressSlot === empty) {
            sendInProgressSlot = A2.c_2.L(false)
            composer.D(sendInProgressSlot)
        }
        val sendInProgressState = sendInProgressSlot as androidx.compose.runtime.MutableState<Boolean>
        var permissionDialogSlot = A5.w_2.d(composer, -1798218883)
        if (permissionDialogSlot === empty) {
            permissionDialogSlot = A2.c_2.L(false)
            composer.D(permissionDialogSlot)
        }
        val permissionDialogState = permissionDialogSlot as androidx.compose.runtime.MutableState<Boolean>
        var voiceDialogSlot = A5.w_2.d(composer, -1798215331)
        if (voiceDialogSlot === empty) {
            voiceDialogSlot = A2.c_2.L(false)
            composer.D(voiceDialogSlot)
        }
        val voiceDialogState = voiceDialogSlot as androidx.compose.runtime.MutableState<Boolean>
        var capsuleSlot = A5.w_2.d(composer, -1798213137)
        if (capsuleSlot === empty) {
            capsuleSlot = A2.c_2.L(null)
            composer.D(capsuleSlot)
        }
        val capsulePayloadState = capsuleSlot as androidx.compose.runtime.MutableState<AiCapsulePayload?>
        var noOpSlot = A5.w_2.d(composer, -1798207264)
        if (noOpSlot === empty) {
            noOpSlot = NoOpAction(7)
            composer.D(noOpSlot)
        }
        val noOpAction = noOpSlot as Function0<*>
        composer.C()
        composer.K(-1798204369)
        // 32 in the 0x70 field of dirty3 means onVoiceTranscript changed, so the result callback
        // is rebuilt and never holds an outdated transcript handler.
        val transcriptChanged = (dirty3 and 0x70) == 32
        var voiceResultSlot = composer.f()
        if (transcriptChanged || voiceResultSlot === empty) {
            voiceResultSlot = VoiceResultCallback(onVoiceTranscript, inputState, 5)
            composer.D(voiceResultSlot)
        }
        val onVoiceResult = voiceResultSlot as Function1<*, *>
        composer.C()
        composer.K(-1798202027)
        val contextInstanceChanged = composer.k(context)
        var voiceErrorSlot = composer.f()
        if (contextInstanceChanged || voiceErrorSlot === empty) {
            voiceErrorSlot = VoiceErrorCallback(context, 21)
            composer.D(voiceErrorSlot)
        }
        val onVoiceError = voiceErrorSlot as Function1<*, *>
        composer.C()
        // The start callback is a NoOpAction kept for the life of this composition. The result and
        // error callbacks are the ones built just above.
        val voiceInput = rememberVoiceInput(context, 0, noOpAction, onVoiceResult, onVoiceError, composer, 3504)
        composer.K(-1798199171)
        var listeningSlot = composer.f()
        if (listeningSlot === empty) {
            listeningSlot = A2.c_2.L(false)
            composer.D(listeningSlot)
        }
        val isListeningState = listeningSlot as androidx.compose.runtime.MutableState<Boolean>
        var filePickerSlot = A5.w_2.d(composer, -1798196963)
        if (filePickerSlot === empty) {
            filePickerSlot = A2.c_2.L(false)
            composer.D(filePickerSlot)
        }
        val showFilePickerState = filePickerSlot as androidx.compose.runtime.MutableState<Boolean>
        var pendingConfirmSlot = A5.w_2.d(composer, -1798195053)
        if (pendingConfirmSlot === empty) {
            pendingConfirmSlot = A2.c_2.L(null)
            composer.D(pendingConfirmSlot)
        }
        val pendingConfirmState = pendingConfirmSlot as androidx.compose.runtime.MutableState<D7.m_2<String, String>?>
        var pickerQuerySlot = A5.w_2.d(composer, -1798192294)
        if (pickerQuerySlot === empty) {
            pickerQuerySlot = A2.c_2.L("")
            composer.D(pickerQuerySlot)
        }
        val pickerQueryState = pickerQuerySlot as androidx.compose.runtime.MutableState<String>
        composer.C()
        val pickerSheetState = T.K2_2.f(6, 2, composer, true)
        var listState = D.H_2.a(composer)
        // A caller-supplied list state takes precedence over the local one.
        if (listStateParam != null) {
            listState = listStateParam
        }
        composer.K(-1798182353)
        // sessionIdBits is the currentSessionId field. 8388608 (0x800000) in it means the session
        // id changed.
        val sessionIdBits = dirty and 0x1c00000
        // The auto-scroll flag, the scroll anchor and the last scroll time are all reset when the
        // session changes. This keeps one session's scroll bookkeeping out of the next.
        val sessionChangedForAutoScroll = sessionIdBits == 8388608
        var autoScrollSlot = composer.f()
        if (sessionChangedForAutoScroll || autoScrollSlot === empty) {
            autoScrollSlot = A2.c_2.L(false)
            composer.D(autoScrollSlot)
        }
        val autoScrollState = autoScrollSlot as androidx.compose.runtime.MutableState<Boolean>
        composer.C()
        composer.K(-1798179755)
        val sessionChangedForAnchor = sessionIdBits == 8388608
        var scrollAnchorSlot = composer.f()
        if (sessionChangedForAnchor || scrollAnchorSlot === empty) {
            scrollAnchorSlot = A2.c_2.L(null)
            composer.D(scrollAnchorSlot)
        }
        val scrollAnchorState = scrollAnchorSlot as androidx.compose.runtime.MutableState<Any?>
        composer.C()
        composer.K(-1798177012)
        val sessionChangedForTime = sessionIdBits == 8388608
        var lastScrollSlot = composer.f()
        if (sessionChangedForTime || lastScrollSlot === empty) {
            lastScrollSlot = A2.c_2.L(0L)
            composer.D(lastScrollSlot)
        }
        val lastScrollTimeState = lastScrollSlot as androidx.compose.runtime.MutableState<Long>
        composer.C()
        val drawerState = T.g3_2.f(composer)
        composer.K(-1798172651)
        var inputModeSlot = composer.f()
        if (inputModeSlot === empty) {
            inputModeSlot = A2.c_2.L(InputMode.Keyboard)
            composer.D(inputModeSlot)
        }
        val inputModeState = inputModeSlot as androidx.compose.runtime.MutableState<InputMode>
        composer.C()
        val keyboardController = composer.z(H0.E0_2.e()) as H0.w1_2
        val focusManager = composer.z(H0.E0_2.d()) as n0.j_2
        val density = composer.z(H0.E0_2.f_4) as b1.b_2
        val imeBottom = C.L0_2.a_2.c(composer).c.a(density)
        // onBack's change bits sit at 0x70000 in dirty2. Shifting right by 12 and masking with
        // 0x70 moves them into the callee's second field.
        e.j_2.a(dirty2 shr 12 and 0x70, 1, onBack, composer, false)
        composer.K(-1798161763)
        val contextChanged = composer.J(context)
        var recognizerSlot = composer.f()
        if (contextChanged || recognizerSlot === empty) {
            // The recognizer is null where speech recognition is unavailable. Every later use has
            // to allow for null. A new recognizer is made whenever context changes.
            val created: SpeechRecognizer? = if (SpeechRecognizer.isRecognitionAvailable(context)) {
                SpeechRecognizer.createSpeechRecognizer(context)
            } else {
                null
            }
            composer.D(created)
            recognizerSlot = created
        }
        val recognizer = recognizerSlot as SpeechRecognizer?
        composer.C()
        composer.K(-1798154412)
        val recognizerChanged = composer.k(recognizer)
        var releaseSlot = composer.f()
        if (recognizerChanged || releaseSlot === empty) {
            releaseSlot = org.lormerex.lormerex.core.ui.attribute.b_2(recognizer, 15)
            composer.D(releaseSlot)
        }
        val releaseRecognizer = releaseSlot as Function1<*, *>
        composer.C()
        W.T_2.b(recognizer, releaseRecognizer, composer)
        composer.K(-1798150925)
        val draftCallbackChanged = composer.J(onDraftChangeState)
        var applySpeechSlot = composer.f()
        if (draftCallbackChanged || applySpeechSlot === empty) {
            applySpeechSlot = ApplySpeechText(inputState, mentionsState, onDraftChangeState, 0)
            composer.D(applySpeechSlot)
        }
        val applySpeechText = applySpeechSlot as Function1<*, *>
        composer.C()
        val applySpeechTextState = A2.c_2.R(applySpeechText, composer)
        val voiceAutoSendState = A2.c_2.R(voiceAutoSend, composer)
        composer.K(-1798141756)
        val isGeneratingBits = dirty and 0x380
        // The send action captures isGenerating and onSend by value. It is rebuilt when either
        // changes: 256 in the 0x380 field of dirty, or 8388608 in the 0x1c00000 field of dirty1.
        // It is also rebuilt when any captured state, the scope or listState differs.
        val sendChanged = (isGeneratingBits == 256) or composer.J(autoScrollState) or
            composer.J(scrollAnchorState) or ((dirty1 and 0x1c00000) == 8388608) or
            composer.J(onDraftChangeState) or composer.k(scope) or composer.J(listState)
        var sendSlot = composer.f()
        if (sendChanged || sendSlot === empty) {
            val action = SendMessageAction(
                isGenerating, onSend, scope, inputState, mentionsState, autoScrollState,
                scrollAnchorState, onDraftChangeState, sendInProgressState, listState,
            )
            composer.D(action)
            sendSlot = action
        }
        val sendMessage = sendSlot as Function0<*>
        composer.C()
        composer.K(-1798123978)
        // The speech effect captures the current send action. Because sendMessage is one of its
        // keys, voice auto-send never calls a stale send.
        val speechChanged = composer.k(recognizer) or composer.J(applySpeechTextState) or
            composer.J(voiceAutoSendState) or composer.J(sendMessage)
        var speechSlot = composer.f()
        if (speechChanged || speechSlot === empty) {
            speechSlot = SpeechRecognizerEffect(
                recognizer, isListeningState, sendMessage, applySpeechTextState, voiceAutoSendState, null,
            )
            composer.D(speechSlot)
        }
        val speechEffect = speechSlot as Function2<*, *, *>
        composer.C()
        // The effect restarts whenever the recognizer instance changes, including to or from null.
        W.T_2.d(speechEffect, composer, recognizer)
        val contract = h.g_2()
        composer.K(-1798077247)
        val contextChangedForResult = composer.k(context)
        var resultSlot = composer.f()
        if (contextChangedForResult || resultSlot === empty) {
            resultSlot = PermissionResultHandler(context, 17)
            composer.D(resultSlot)
        }
        val onActivityResult = resultSlot as Function1<*, *>
        composer.C()
        val permissionLauncher = runtime.G_2.r(contract, onActivityResult, composer)
        val currentInputMode = readInputMode(inputModeState)
        composer.K(-1798038409)
        val focusChanged = composer.J(keyboardController) or composer.k(focusManager)
        var inputModeEffectSlot = composer.f()
        if (focusChanged || inputModeEffectSlot === empty) {
            inputModeEffectSlot = InputModeEffect(keyboardController, focusManager, inputModeState, null)
            composer.D(inputModeEffectSlot)
        }
        val inputModeEffect = inputModeEffectSlot as Function2<*, *, *>
        composer.C()
        // Keyed on the current input mode, so the effect runs again on every switch between input
        // modes.
        W.T_2.d(inputModeEffect, composer, currentInputMode)
        val externalInputKey: Long = externalInputId
        val externalAutoSendKey: Boolean = externalInputAutoSend
        composer.K(-1798030745)
        // The external-input effect is rebuilt when externalInputId, onExternalInputConsumed,
        // externalInputText or externalInputAutoSend changes, or when onDraftChangeState differs.
        // The bits are 8388608, 131072, 1048576 and 67108864 in their fields.
        val externalChanged = ((dirty2 and 0x1c00000) == 8388608) or ((dirty1 and 0x70000) == 131072) or
            ((dirty2 and 0x380000) == 1048576) or composer.J(onDraftChangeState) or
            ((dirty2 and 0xe000000) == 67108864)
        var externalSlot = composer.f()
        if (externalChanged || externalSlot === empty) {
            val effect = ExternalInputEffect(
                externalInputId, onExternalInputConsumed, externalInputText, externalInputAutoSend,
                inputState, mentionsState, onDraftChangeState, inputModeState, null,
            )
            composer.D(effect)
            externalSlot = effect
        }
        val externalInputEffect = externalSlot as Function2<*, *, *>
        composer.C()
        // Keyed on id, text and auto-send flag together. Sending the same text again with a new id
        // still runs the effect.
        W.T_2.f(externalInputKey, externalInputText, externalAutoSendKey, externalInputEffect, composer)
        // Title: session title, else the start of the first user message, else the default title.
        composer.K(-1798017442)
        // The title is worked out again only when messages or sessions differ, or when the session
        // id changed.
        val titleChanged = composer.J(messages) or composer.J(sessions) or (sessionIdBits == 8388608)
        var titleSlot = composer.f()
        if (titleChanged || titleSlot === empty) {
            // Only the first session whose id equals currentSessionId is used. Later duplicates
            // are ignored.
            var sessionInfo: AiChatSessionInfo? = null
            for (candidate in sessions) {
                if (candidate.sessionId == currentSessionId) {
                    sessionInfo = candidate
                    break
                }
            }
            val sessionTitle = sessionInfo?.title
            // A session title that fails the V check is treated as missing, so the first user
            // message is used instead.
            var title: String? = if (sessionTitle != null) sessionTitle.trim().toString() else null
            if (title != null && title.isBlank()) {
                title = null
            }
            if (title == null) {
                var firstUser: AiChatMessage.User? = null
                for (message in messages) {
                    if (message is AiChatMessage.User) {
                        firstUser = message
                        break
                    }
                }
                val userText = firstUser?.text
                // With no user message, userText is null and the default title is used.
                title = if (userText == null) null else (userText.trim().toString()).take(20)
                if (title != null && title.isBlank()) {
                    title = null
                }
                if (title == null) {
                    title = "\u65b0\u5bf9\u8bdd"
                }
            }
            titleSlot = title
            composer.D(titleSlot)
        }
        val chatTitle = titleSlot as String
        composer.C()
        composer.K(-1798006319)
        val messagesChangedForResults = composer.J(messages)
        var toolResultsSlot = composer.f()
        if (messagesChangedForResults || toolResultsSlot === empty) {
            // Results are keyed by toolCallId. If two results share an id, the later one in
            // message order replaces the earlier.
            val results = ArrayList<AiChatMessage.ToolResult>()
            for (message in messages) {
                if (message is AiChatMessage.ToolResult) {
                    results.add(message)
                }
            }
            val capacity = E7.K_2.y(E7.q_2.p(results, 10))
            // The map starts with room for at least 16 entries.
            val resultsById = LinkedHashMap<String, AiChatMessage.ToolResult>(if (capacity < 16) 16 else capacity)
            for (result in results) {
                resultsById[result.toolCallId] = result
            }
            composer.D(resultsById)
            toolResultsSlot = resultsById
        }
        val toolResults = toolResultsSlot as Map<String, AiChatMessage.ToolResult>
        composer.C()
        // Tool results whose call is present are shown with the call, so they are left out of the list.
        composer.K(-1798001572)
        val messagesChangedForVisible = composer.J(messages)
        var visibleSlot = composer.f()
        if (messagesChangedForVisible || visibleSlot === empty) {
            // Only calls present in this message list hide their results. A result whose call is
            // absent stays in the visible list.
            val calls = ArrayList<AiChatMessage.ToolCall>()
            for (message in messages) {
                if (message is AiChatMessage.ToolCall) {
                    calls.add(message)
                }
            }
            val callIds = HashSet<String>()
            for (call in calls) {
                callIds.add(call.toolCallId)
            }
            val visible = ArrayList<AiChatMessage>()
            for (message in messages) {
                if (message is AiChatMessage.ToolResult && callIds.contains(message.toolCallId)) {
                    continue
                }
                visible.add(message)
            }
            composer.D(visible)
            visibleSlot = visible
        }
        val visibleMessages = visibleSlot as List<AiChatMessage>
        composer.C()
        composer.K(-1797991181)
        // The pending action is recomputed when messages or visibleMessages differ, or when
        // isGenerating changed (256). It is also recomputed when detectPendingActions changed
        // (16384 in the 0xe000 field of dirty3).
        val pendingActionChanged = composer.J(messages) or composer.J(visibleMessages) or
            (isGeneratingBits == 256) or ((dirty3 and 0xe000) == 16384)
        var pendingActionSlot = composer.f()
        if (pendingActionChanged || pendingActionSlot === empty) {
            val match = PendingActionDetector.detect(messages, isGenerating, detectPendingActions)
            var pendingAction: D7.m_2<*, *>? = null
            if (match != null) {
                // matchIndex ends at -1 when no message has the detected messageId. In that case
                // no pending action is shown.
                var matchIndex = 0
                val iterator = messages.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        matchIndex = -1
                        break
                    }
                    if (iterator.next().id == match.messageId) {
                        break
                    }
                    matchIndex++
                }
                if (matchIndex >= 0) {
                    val visibleIds = HashSet<Long>()
                    for (message in visibleMessages) {
                        visibleIds.add(message.id)
                    }
                    // Walk back to the nearest message that is shown in the list.
                    val last = F5.e_2.l(matchIndex, 0, -1)
                    val indices = Y7.e_2(matchIndex, last, -1)
                    var anchorId: Long? = null
                    while (indices.hasNext()) {
                        val candidate = messages.getOrNull(indices.c()) as AiChatMessage?
                        if (candidate != null && visibleIds.contains(candidate.id)) {
                            anchorId = candidate.id
                            break
                        }
                    }
                    // If no message at or before the match is visible, the action is dropped and
                    // not attached elsewhere.
                    if (anchorId != null) {
                        pendingAction = y0.c_2.w(anchorId, match.label)
                    }
                }
            }
            composer.D(pendingAction)
            pendingActionSlot = pendingAction
        }
        val pendingAction = pendingActionSlot as D7.m_2<*, *>?
        var pendingPackageSlot = A5.w_2.d(composer, -1797969563)
        if (pendingPackageSlot === empty) {
            pendingPackageSlot = A2.c_2.L(null)
            composer.D(pendingPackageSlot)
        }
        val pendingPackageState = pendingPackageSlot as androidx.compose.runtime.MutableState<String?>
        composer.C()
        val packageName = context.packageName
        composer.K(-1797963866)
        val launchKeysChanged = composer.J(messages) or composer.J(visibleMessages) or (isGeneratingBits == 256)
        // packageName is a key as well, because the detector is told which package is this app's
        // own.
        val launchChanged = composer.J(packageName) or launchKeysChanged
        var launchSlot = composer.f()
        if (launchChanged || launchSlot === empty) {
            val visibleIds = HashSet<Long>()
            for (message in visibleMessages) {
                visibleIds.add(message.id)
            }
            // The map goes from the id of the visible anchor message to the id of the message that
            // triggered the launch. It keeps the detector's order. When two launches resolve to
            // the same anchor, the later one replaces the earlier.
            val launchAnchors = LinkedHashMap<Long, Long>()
            launchSlot = launchAnchors
            val ownPackageName = context.packageName
            for (launch in AppLaunchDetector.detect(ownPackageName, messages, isGenerating)) {
                var launchIndex = 0
                val iterator = messages.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        launchIndex = -1
                        break
                    }
                    if (iterator.next().id == launch.messageId) {
                        break
                    }
                    launchIndex++
                }
                if (launchIndex >= 0) {
                    val last = F5.e_2.l(launchIndex, 0, -1)
                    val indices = Y7.e_2(launchIndex, last, -1)
                    var anchorId: Long? = null
                    while (indices.hasNext()) {
                        val candidate = messages.getOrNull(indices.c()) as AiChatMessage?
                        if (candidate != null && visibleIds.contains(candidate.id)) {
                            anchorId = candidate.id
                            break
                        }
                    }
                    if (anchorId != null) {
                        launchAnchors[anchorId] = launch.messageId
                    }
                }
            }
            composer.D(launchSlot)
        }
        val launchAnchors = launchSlot as LinkedHashMap<Long, Long>
        composer.C()
        val bottomThresholdPx = density.C0(32f)
        composer.K(-1797935782)
        var atBottomSlot = composer.f()
        if (atBottomSlot === empty) {
            // The at-bottom value is built once from the listState and threshold present at first
            // composition. It is not rebuilt when listState changes.
            atBottomSlot = A2.c_2.r(IsAtBottomCalculation(listState, bottomThresholdPx))
            composer.D(atBottomSlot)
        }
        val isAtBottomState = atBottomSlot as androidx.compose.runtime.State<Boolean>
        var listScrolledSlot = A5.w_2.d(composer, -1797928699)
        if (listScrolledSlot === empty) {
            listScrolledSlot = A2.c_2.r(A5.c0_2(listState, 10))
            composer.D(listScrolledSlot)
        }
        val listScrolledState = listScrolledSlot as androidx.compose.runtime.State<*>
        composer.C()
        composer.K(-1797920037)
        val trackingChanged = composer.J(listState) or composer.J(scrollAnchorState) or
            composer.J(lastScrollTimeState) or composer.J(autoScrollState)
        var trackingSlot = composer.f()
        if (trackingChanged || trackingSlot === empty) {
            trackingSlot = ScrollTrackingEffect(
                listState, scrollAnchorState, lastScrollTimeState, isAtBottomState, autoScrollState, null,
            )
            composer.D(trackingSlot)
        }
        val scrollTracking = trackingSlot as Function2<*, *, *>
        composer.C()
        W.T_2.d(scrollTracking, composer, listState)
        val isAtBottom = isAtBottomState.value
        composer.K(-1797905859)
        val autoScrollChanged = composer.J(autoScrollState) or composer.J(lastScrollTimeState)
        var autoScrollEffectSlot = composer.f()
        if (autoScrollChanged || autoScrollEffectSlot === empty) {
            autoScrollEffectSlot = AutoScrollFlagEffect(isAtBottomState, autoScrollState, lastScrollTimeState, null)
            composer.D(autoScrollEffectSlot)
        }
        val autoScrollEffect = autoScrollEffectSlot as Function2<*, *, *>
        composer.C()
        W.T_2.d(autoScrollEffect, composer, isAtBottom)
        val visibleCount: Int = visibleMessages.size
        composer.K(-1797898332)
        // The effect restarts on visibleCount, not on list identity. A change that keeps the count
        // the same does not trigger a scroll.
        val newMessageChanged = composer.k(visibleMessages) or composer.J(autoScrollState) or composer.J(listState)
        var newMessageSlot = composer.f()
        if (newMessageChanged || newMessageSlot === empty) {
            newMessageSlot = ScrollToNewMessageEffect(visibleMessages, listState, autoScrollState, null)
            composer.D(newMessageSlot)
        }
        val scrollToNewMessage = newMessageSlot as Function2<*, *, *>
        composer.C()
        W.T_2.d(scrollToNewMessage, composer, visibleCount)
        composer.K(-1797891673)
        // The session disposable is rebuilt and re-keyed on currentSessionId, so leaving a session
        // runs its dispose step before the next one starts.
        val sessionDisposableChanged = composer.k(vm) or (sessionIdBits == 8388608)
        var sessionDisposableSlot = composer.f()
        if (sessionDisposableChanged || sessionDisposableSlot === empty) {
            sessionDisposableSlot = SessionDisposable(vm, currentSessionId, 7)
            composer.D(sessionDisposableSlot)
        }
        val sessionDisposable = sessionDisposableSlot as Function1<*, *>
        composer.C()
        W.T_2.b(currentSessionId, sessionDisposable, composer)
        // sessionScroll is null when no scroll state is stored for this session.
        val sessionScroll = readScrollStates(A2.c_2.n(vm.sessionScrollStates, composer))[currentSessionId] as SessionScroll?
        val scrollKey = sessionScroll?.key
        composer.K(-1797883115)
        val restoreChanged = composer.k(sessionScroll) or composer.J(autoScrollState) or composer.J(listState)
        var restoreSlot = composer.f()
        if (restoreChanged || restoreSlot === empty) {
            restoreSlot = RestoreScrollEffect(sessionScroll, listState, autoScrollState, null)
            composer.D(restoreSlot)
        }
        val restoreScroll = restoreSlot as Function2<*, *, *>
        composer.C()
        // Keyed on sessionScroll's key. The restore runs again only when that key changes, and a
        // null scroll state is itself a key.
        W.T_2.d(restoreScroll, composer, scrollKey)
        val currentSheet = readChatSheet(sheetState)
        composer.K(-1797875345)
        var sheetChangeSlot = composer.f()
        if (sheetChangeSlot === empty) {
            sheetChangeSlot = SetChatSheet(sheetState, 1)
            composer.D(sheetChangeSlot)
        }
        val onSheetChange = sheetChangeSlot as Function1<*, *>
        composer.C()
        // The currentSessionId field at 0x1c00000 shifted right by 18 lands on 0x70, the host's
        // second field. 0xc00 marks the fourth field as fixed.
        ChatSheetHost(currentSheet, currentSessionId, vm, onSheetChange, composer, dirty shr 18 and 0x70 or 0xc00)
        val openToolCallId = readToolDetailId(toolDetailState)
        composer.K(-1797873243)
        if (openToolCallId != null) {
            var call: AiChatMessage.ToolCall? = null
            for (message in messages) {
                if (message is AiChatMessage.ToolCall && message.toolCallId == openToolCallId) {
                    call = message
                    break
                }
            }
            val result = toolResults[openToolCallId]
            // The tool name falls back from the call to the result and then to an empty string.
            // The dialog therefore opens even when neither the call nor the result is found.
            val toolName = call?.toolName ?: result?.toolName ?: ""
            val argumentsJson = call?.argumentsJson
            // The status depends on isGenerating, so a call with no result shows as running during
            // generation and as interrupted after it.
            val status = toolStatusOf(result, isGenerating)
            composer.K(-1985111787)
            var closeToolSlot = composer.f()
            if (closeToolSlot === empty) {
                closeToolSlot = CloseToolDetail(toolDetailState, 3)
                composer.D(closeToolSlot)
            }
            val closeToolDetail = closeToolSlot as Function0<*>
            composer.C()
            ToolDetailDialog(toolName, argumentsJson, result, status, closeToolDetail, composer, 24576)
        }
        composer.C()
        composer.K(-1797857296)
        if (readClearChatDialogVisible(clearChatDialogState)) {
            composer.K(-1797855533)
            var closeClearSlot = composer.f()
            if (closeClearSlot === empty) {
                closeClearSlot = CloseClearChatDialog(clearChatDialogState, 1)
                composer.D(closeClearSlot)
            }
            val closeClearChatDialog = closeClearSlot as Function0<*>
            composer.C()
            T.q_2.a(
                closeClearChatDialog,
                e0.b_2.b(205840937, ClearChatConfirmButton(1, onClearChat, clearChatDialogState, sendInProgressState), composer),
                null,
                e0.b_2.b(-1978904661, ClearChatDismissButton(clearChatDialogState, 0), composer),
                null,
                AiChatComposableSingletons.clearChatTitle,
                AiChatComposableSingletons.clearChatText,
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276,
            )
        }
        composer.C()
        val pendingPackage = readPendingPackage(pendingPackageState)
        composer.K(-1797837658)
        if (pendingPackage != null) {
            composer.K(-1985090034)
            // The label is looked up again only when the pending package changes.
            val packageChanged = composer.J(pendingPackage)
            var labelSlot = composer.f()
            if (packageChanged || labelSlot === empty) {
                // Falls back to the package name when the app label cannot be read.
                val labelResult: Any = try {
                    val packageManager: PackageManager = context.packageManager
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(pendingPackage, 0)).toString()
                } catch (e: Throwable) {
                    D7.p_2.a(e)
                }
                // A failed lookup leaves a failure result rather than a string. In that case the
                // package name is shown.
                labelSlot = (if (D7.o_2.b(labelResult)) pendingPackage else labelResult) as String
                composer.D(labelSlot)
            }
            val appLabel = labelSlot as String
            var clearPackageSlot = A5.w_2.d(composer, -1985081737)
            if (clearPackageSlot === empty) {
                clearPackageSlot = ClearPendingPackage(pendingPackageState, 1)
                composer.D(clearPackageSlot)
            }
            val clearPendingPackage = clearPackageSlot as Function0<*>
            composer.C()
            T.q_2.a(
                clearPendingPackage,
                e0.b_2.b(-1248727813, OpenAppConfirmButton(onLaunchApp, pendingPackageState, pendingPackage, appLabel), composer),
                null,
                e0.b_2.b(-2060612935, OpenAppDismissButton(pendingPackageState, 2), composer),
                null,
                e0.b_2.b(1422469239, OpenAppDialogTitle(appLabel, 0), composer),
                AiChatComposableSingletons.openAppText,
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276,
            )
        }
        var pickerItemsSlot = A5.w_2.d(composer, -1797796607)
        if (pickerItemsSlot === empty) {
            pickerItemsSlot = A2.c_2.L(emptyList)
            composer.D(pickerItemsSlot)
        }
        val pickerItemsState = pickerItemsSlot as androidx.compose.runtime.MutableState<List<JsFileIndex.Entry>>
        composer.C()
        val pickerVisible = showFilePickerState.value
        composer.K(-1797792279)
        // The loader is rebuilt when the session id changes or vm differs. Items loaded for one
        // session are not reused by another.
        val loadChanged = (sessionIdBits == 8388608) or composer.k(vm)
        var loadSlot = composer.f()
        if (loadChanged || loadSlot === empty) {
            val effect = LoadPickerItemsEffect(currentSessionId, vm, showFilePickerState, pickerItemsState, null)
            composer.D(effect)
            loadSlot = effect
        }
        val loadPickerItems = loadSlot as Function2<*, *, *>
        composer.C()
        // Loading is keyed on picker visibility and session id, so opening the picker or switching
        // sessions triggers a load.
        W.T_2.e(pickerVisible, currentSessionId, loadPickerItems, composer)
        val pickerItems = pickerItemsState.value
        val pickerQuery = pickerQueryState.value
        composer.K(-1797785637)
        val filterChanged = composer.J(pickerItems) or composer.J(pickerQuery)
        var filteredSlot = composer.f()
        if (filterChanged || filteredSlot === empty) {
            val trimmedQuery = pickerQueryState.value.trim().toString()
            // An empty trimmed query shows every item. Otherwise an entry is kept when the K check
            // passes on its name or on its path.
            if (trimmedQuery.length == 0) {
                filteredSlot = pickerItemsState.value
            } else {
                val matches = ArrayList<JsFileIndex.Entry>()
                for (entry in pickerItemsState.value) {
                    if (!entry.name.contains(trimmedQuery, true) && !entry.path.contains(trimmedQuery, true)) {
                        continue
                    }
                    matches.add(entry)
                }
                filteredSlot = matches
            }
            composer.D(filteredSlot)
        }
        val filteredItems = filteredSlot as List<JsFileIndex.Entry>
        composer.C()
        composer.K(-1797772963)
        if (showFilePickerState.value) {
            composer.K(-1797773631)
            var closePickerSlot = composer.f()
            if (closePickerSlot === empty) {
                closePickerSlot = ClosePickerAction(showFilePickerState, pickerQueryState, 10)
                composer.D(closePickerSlot)
            }
            val closePicker = closePickerSlot as Function0<*>
            composer.C()
            T.K2_2.a(
                closePicker, null, pickerSheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                e0.b_2.b(
                    379477901,
                    PickerSheetContent(
                        colorScheme, onDraftChangeState, pickerQueryState, pickerItemsState, inputState,
                        mentionsState, showFilePickerState, filteredItems,
                    ),
                    composer,
                ),
                composer, 6, 384, 4090,
            )
        }
        composer.C()
        val pendingConfirm = readPendingConfirm(pendingConfirmState)
        composer.K(-1797661330)
        if (pendingConfirm != null) {
            val sessionId = pendingConfirm.a()
            val initialTitle = pendingConfirm.b()
            composer.K(-1984912988)
            val sessionIdChanged = composer.J(sessionId)
            var renameTextSlot = composer.f()
            if (sessionIdChanged || renameTextSlot === empty) {
                // The rename field is seeded with the pending title and reseeded only when the
                // target session id changes. Edits made while the dialog is open survive
                // recomposition.
                renameTextSlot = A2.c_2.L(initialTitle)
                composer.D(renameTextSlot)
            }
            val renameTextState = renameTextSlot as androidx.compose.runtime.MutableState<String>
            var clearConfirmSlot = A5.w_2.d(composer, -1984909967)
            if (clearConfirmSlot === empty) {
                clearConfirmSlot = ClearPendingConfirm(pendingConfirmState, 2)
                composer.D(clearConfirmSlot)
            }
            val clearPendingConfirm = clearConfirmSlot as Function0<*>
            composer.C()
            T.q_2.a(
                clearPendingConfirm,
                e0.b_2.b(1832379441, RenameConfirmButton(onRenameSession, sessionId, renameTextState, pendingConfirmState), composer),
                null,
                e0.b_2.b(1576786287, RenameDismissButton(pendingConfirmState, 0), composer),
                null,
                AiChatComposableSingletons.renameTitle,
                e0.b_2.b(1193396556, RenameTextField(renameTextState), composer),
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276,
            )
        }
        composer.C()
        T.g3_2.c(
            e0.b_2.b(
                2079692853,
                DrawerContent(
                    onNewChat, scope, drawerState, colorScheme, sessions, currentSessionId, onSelectSession,
                    onDeleteSession, onOpenAppSettings, pendingConfirmState,
                ),
                composer,
            ),
            null,
            drawerState,
            false,
            0L,
            e0.b_2.b(
                912796154,
                ChatScaffoldContent(
                    modifier, colorScheme, chatTitle, currentSessionId, messages, isGenerating, onBack, onNewChat,
                    scope, drawerState, onOpenSettings, onOpenAppSettings, chatConfig, imeBottom, chatState,
                    pendingConfirmState, sheetState, sendInProgressState, clearChatDialogState, listState,
                    sessionScroll, vm, showToolCalls, onStop, visibleMessages, toolResults, inputEnabled,
                    onRunSnippet, clipboardManager, onToolAction, expandedToolIds, onToggleTool, onRetry,
                    onEditMessage, launchAnchors, onOpenLink, pendingAction, autoScrollState, scrollAnchorState,
                    toolDetailState, capsulePayloadState, pendingPackageState, isAtBottomState, listScrolledState,
                    voiceAutoSend, onDraftChangeState, sendMessage, context, permissionLauncher, recognizer,
                    inputModeState, permissionDialogState, voiceDialogState, inputState, mentionsState,
                    isListeningState, showFilePickerState, pickerQueryState,
                ),
                composer,
            ),
            composer,
            196614,
        )
        composer.K(-1796940358)
        if (readPermissionDialogVisible(permissionDialogState)) {
            composer.K(-1796938217)
            var closePermissionSlot = composer.f()
            if (closePermissionSlot === empty) {
                closePermissionSlot = ClosePermissionDialog(permissionDialogState, 1)
                composer.D(closePermissionSlot)
            }
            val closePermissionDialog = closePermissionSlot as Function0<*>
            composer.C()
            composer.K(-1796936314)
            val contextChangedForSettings = composer.k(context)
            var openSettingsSlot = composer.f()
            if (contextChangedForSettings || openSettingsSlot === empty) {
                openSettingsSlot = OpenPermissionSettings(context, permissionDialogState)
                composer.D(openSettingsSlot)
            }
            val openPermissionSettings = openSettingsSlot as Function2<*, *, *>
            composer.C()
            PayloadDialog(closePermissionDialog, openPermissionSettings, null, null, null, 0, null, null, composer, 6, 252)
        }
        composer.C()
        composer.K(-1796928123)
        if (readVoiceDialogVisible(voiceDialogState)) {
            composer.K(-1796926309)
            var closeVoiceSlot = composer.f()
            if (closeVoiceSlot === empty) {
                closeVoiceSlot = CloseVoiceDialog(voiceDialogState, 1)
                composer.D(closeVoiceSlot)
            }
            val closeVoiceDialog = closeVoiceSlot as Function0<*>
            composer.C()
            T.q_2.a(
                closeVoiceDialog,
                e0.b_2.b(1310014032, VoiceDialogConfirmButton(voiceInput, voiceDialogState), composer),
                null,
                e0.b_2.b(2008502098, VoiceDialogDismissButton(voiceInput, voiceDialogState, 0), composer),
                null,
                AiChatComposableSingletons.voiceTitle,
                AiChatComposableSingletons.voiceText,
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276,
            )
        }
        composer.C()
        val payload = readCapsulePayload(capsulePayloadState)
        composer.K(-1796900349)
        if (payload != null) {
            composer.K(-1796898117)
            var clearCapsuleSlot = composer.f()
            if (clearCapsuleSlot === empty) {
                clearCapsuleSlot = ClearCapsulePayload(capsulePayloadState, 2)
                composer.D(clearCapsuleSlot)
            }
            val clearCapsulePayload = clearCapsuleSlot as Function0<*>
            composer.C()
            composer.K(-1796896086)
            val contextChangedForCapsule = composer.k(context)
            var capsuleActionSlot = composer.f()
            if (contextChangedForCapsule || capsuleActionSlot === empty) {
                capsuleActionSlot = CapsuleDialogAction(context, capsulePayloadState)
                composer.D(capsuleActionSlot)
            }
            val capsuleAction = capsuleActionSlot as Function2<*, *, *>
            composer.C()
            val bodyText = payload.bodyText
            val appPackage = payload.appPackage
            PayloadDialog(
                clearCapsulePayload, capsuleAction, null, bodyText, null, 0,
                appPackage ?: "", null, composer, 6, 180,
            )
        }
        composer.C()
        if (prompt != null) {
            // The onDismissPrompt field at 0x70000000 in dirty3, shifted right by 27 and masked
            // with 0xe, lands in the dialog's first field.
            T.q_2.a(
                onDismissPrompt,
                AiChatComposableSingletons.promptConfirmButton,
                null,
                e0.b_2.b(-575636720, PromptDismissButton(onDismissPrompt, 0), composer),
                null,
                AiChatComposableSingletons.promptTitle,
                e0.b_2.b(-1675388269, PromptText(prompt, onPromptAction), composer),
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
                dirty3 shr 27 and 0xe or 0x1b0c30, 0, 16276,
            )
        }
    }
    // The recompose callback passes the original changed values with currentViewModel, so a later
    // pass reuses the resolved view model instead of resolving it again.
    val updateScope = composer.V()
    if (updateScope != null) {
        updateScope.f(
            AiChatContentRecompose(
                modifier, messages, isGenerating, chatConfig, showToolCalls, onStop, sessions, currentSessionId,
                onNewChat, onSelectSession, onDeleteSession, onRenameSession, inputEnabled, draftText,
                onDraftChange, onExternalInputConsumed, mentionJsFiles, onSend, onRunSnippet, onToolAction,
                expandedToolIds, onToggleTool, onClearChat, onOpenAppSettings, onOpenSettings, onBack,
                externalInputText, externalInputId, externalInputAutoSend, voiceAutoSend, currentViewModel,
                onVoiceTranscript, onEditMessage, onOpenLink, detectPendingActions, onLaunchApp, onRetry, prompt,
                onPromptAction, onDismissPrompt, listStateParam, changed, changed1, changed2, changed3, changed4,
            ),
        )
    }
}

fun readPendingPackage(state: androidx.compose.runtime.MutableState<String?>): String? {
    return state.value
}

fun readScrollStates(state: androidx.compose.runtime.MutableState<*>): Map<*, *> {
    return state.value as Map<*, *>
}

fun readChatSheet(state: androidx.compose.runtime.MutableState<ChatSheet>): ChatSheet {
    return state.value
}

fun readClearChatDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return state.value
}

fun readToolDetailId(state: androidx.compose.runtime.MutableState<String?>): String? {
    return state.value
}

fun setBooleanState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readPermissionDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return state.value
}

fun readVoiceDialogVisible(state: androidx.compose.runtime.MutableState<Boolean>): Boolean {
    return state.value
}

fun readCapsulePayload(state: androidx.compose.runtime.MutableState<AiCapsulePayload?>): AiCapsulePayload? {
    return state.value
}

fun readPendingConfirm(state: androidx.compose.runtime.MutableState<D7.m_2<String, String>?>): D7.m_2<String, String>? {
    return state.value
}

fun updateBooleanState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readInputMode(state: androidx.compose.runtime.MutableState<InputMode>): InputMode {
    return state.value
}

/**
 * The input and mentions are written before the draft callback runs, so the callback sees both
 * already updated. The callback is read from the state at call time, so the latest onDraftChange
 * is used.
 */
fun updateInput(
    inputState: androidx.compose.runtime.MutableState<V0.F_2>,
    mentionsState: androidx.compose.runtime.MutableState<List<Any?>>,
    onDraftChangeState: androidx.compose.runtime.MutableState<*>,
    value: V0.F_2,
    mentions: List<Any?>,
) {
    inputState.value = value
    mentionsState.value = mentions
    val onDraftChange = onDraftChangeState.value as Function1<Any?, *>
    onDraftChange.invoke(ChatDraft.create(value.a.q, mentions))
}

fun ActionChip(changed: Int, onClick: Function0<*>, parentComposer: androidx.compose.runtime.Composer, label: String, icon: u0.d_2) {
    val composer = parentComposer.startRestartGroup(2076292694)
    // Fields: icon at 0x7, label at 0x70, onClick at 0x380. In each, the higher bit means changed.
    var dirty = if ((changed and 6) == 0) (if (composer.J(icon)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.J(label)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.k(onClick)) 256 else 128)
    }
    // The body is skipped only when all three fields report unchanged and bit 0 is clear, which
    // gives 0x92 (146) under mask 0x93.
    if ((dirty and 0x93) == 146 && composer.t()) {
        composer.x()
    } else {
        val colorScheme = composer.z(T.x0_2.a_5) as androidx.compose.material3.ColorScheme
        val centerVertically = androidx.compose.ui.Alignment.Companion.n
        val modifierBase = Modifier
        // cornerRadius feeds both the shape and the second size argument of the outer call.
        // Changing it changes both.
        val cornerRadius = 12f
        val chipModifier: Modifier = androidx.compose.foundation.layout.f_2.g(
            androidx.compose.foundation.b_2.c(
                7,
                onClick,
                androidx.compose.foundation.a_2.b(
                    A0.M_2.l(modifierBase, I.f_2.b(cornerRadius)),
                    p0.w_2.b(colorScheme.r, 0.5f),
                    p0.Q_2.a,
                ),
                null,
                false,
            ),
            16f,
            cornerRadius,
        )
        val rowPolicy = C.s_2.a(C.d_2.c, centerVertically, composer, 48)
        val compositeKeyHash = composer.P
        val localMap = composer.P()
        val materialized = androidx.compose.ui.materializeModifier(composer, chipModifier)
        val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        composer.s()
        if (composer.O) {
            composer.w(nodeFactory)
        } else {
            composer.B()
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer, rowPolicy)
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
        val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The hash is written when the node is new, or when the stored value differs from the
        // current compositeKeyHash.
        if (composer.O || composer.f() != compositeKeyHash) {
            Qb.Q_2.d(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composer, materialized)
        // dirty and 0x7e passes the icon and label fields through in the callee's first two
        // positions.
        T.w1_2.a(icon, label, null, colorScheme.q, composer, dirty and 0x7e, 4)
        A2.J_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifierBase, 4f))
        val labelStyle = (composer.z(T.M5_2.a_5) as androidx.compose.material3.Typography).o
        T.G5_2.b(
            label, null, colorScheme.s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            labelStyle, composer, dirty shr 3 and 0xe, 0, 65530,
        )
        composer.T(true)
    }
    val updateScope = composer.V()
    if (updateScope != null) {
        updateScope.d = ActionChipRecompose(icon, label, onClick, changed, 0)
    }
}

/**
 * With no result, a call is Running while generating and Interrupted otherwise. With a result,
 * isError decides between Failed and Done.
 */
fun toolStatusOf(result: AiChatMessage.ToolResult?, isGenerating: Boolean): ToolStatus {
    return if (result == null) {
        if (isGenerating) ToolStatus.Running else ToolStatus.Interrupted
    } else if (result.isError) {
        ToolStatus.Failed
    } else {
        ToolStatus.Done
    }
}
