/*
 * Captures every argument of one AiChatContent call so that the same call can be made again later
 * with a new Composer. The constructor copies 41 values and five int flag words into final fields.
 * invoke receives a Composer and an Integer, rebuilds the flag words, then calls AiChatContent
 * with the stored values in their stored order, followed by the Composer and the five words. No
 * field changes after construction, so every invoke repeats the call with the same inputs. It
 * returns Unit, as its Function2 contract requires.
 */
package app.ui.screen;

import java.util.List;
import java.util.Set;

import agent.tools.AgentWorkState;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function1;

public final class AiChatContentRestartLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The 41 argument fields are public and final. Inside this class only invoke reads them, and
     * it passes each one straight through. Their names therefore carry no behaviour of their own
     * here, and only their position in the call matters.
     */
    public final androidx.compose.ui.Modifier modifier;
    public final List items;
    public final boolean isGenerating;
    public final AgentWorkState chatConfig;
    public final boolean showToolCalls;
    public final kotlin.jvm.functions.Function0 onStop;
    public final List sessions;
    public final String currentSessionId;
    public final kotlin.jvm.functions.Function0 onNewChat;
    public final Function1 onItemClick;
    public final Function1 onDeleteSession;
    public final kotlin.jvm.functions.Function2 onRenameSession;
    public final boolean inputEnabled;
    public final String draftText;
    public final Function1 onDraftChange;
    public final Function1 onExternalInputConsumed;
    public final List mentionJsFiles;
    public final Function1 onSend;
    public final kotlin.jvm.functions.Function2 onRunSnippet;
    public final kotlin.jvm.functions.Function2 onToolAction;
    public final Set expandedToolIds;
    public final kotlin.jvm.functions.Function2 onToggleTool;
    public final kotlin.jvm.functions.Function0 onClearChat;
    public final kotlin.jvm.functions.Function0 onOpenAppSettings;
    public final kotlin.jvm.functions.Function0 onOpenSettings;
    public final kotlin.jvm.functions.Function0 onBack;
    public final String externalInputText;
    public final long externalInputId;
    public final boolean externalInputAutoSend;
    public final boolean voiceAutoSend;
    public final AiChatViewModel viewModel;
    public final kotlin.jvm.functions.Function2 onVoiceTranscript;
    public final kotlin.jvm.functions.Function2 onEditMessage;
    public final Function1 onOpenLink;
    public final boolean detectPendingActions;
    public final kotlin.jvm.functions.Function2 onLaunchApp;
    public final kotlin.jvm.functions.Function2 onRetry;
    public final SkillStorePicker prompt;
    public final Function1 onAction;
    public final kotlin.jvm.functions.Function0 onDismissPrompt;
    public final LazyListState listState;

    /**
     * The five changed-flag words hold the raw bit masks given at construction. They stay
     * unmodified in the fields and are only normalized inside invoke, so repeated invocations
     * always start from the same stored masks.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;
    public final int changedFlags5;

    /**
     * Each argument is stored as is and passed back to AiChatContent in the same order. The order
     * must match that function's parameter list. Many neighbours share a type, such as the Function0,
     * Function2 and Function1 arguments, so a swapped pair would still compile.
     */
    public AiChatContentRestartLambda(androidx.compose.ui.Modifier modifier2, List list, boolean z, AgentWorkState agentWorkState, boolean z2, kotlin.jvm.functions.Function0 nullaryFunction, List list2, String str, kotlin.jvm.functions.Function0 nullaryFunction2, Function1 function1, Function1 function12, kotlin.jvm.functions.Function2 binaryFunction, boolean z3, String str2, Function1 function13, Function1 function14, List list3, Function1 function15, kotlin.jvm.functions.Function2 binaryFunction2, kotlin.jvm.functions.Function2 binaryFunction3, Set set, kotlin.jvm.functions.Function2 binaryFunction4, kotlin.jvm.functions.Function0 nullaryFunction3, kotlin.jvm.functions.Function0 nullaryFunction4, kotlin.jvm.functions.Function0 nullaryFunction5, kotlin.jvm.functions.Function0 nullaryFunction6, String str3, long j, boolean z4, boolean z5, AiChatViewModel exploreViewModel4, kotlin.jvm.functions.Function2 binaryFunction5, kotlin.jvm.functions.Function2 binaryFunction6, Function1 function16, boolean z6, kotlin.jvm.functions.Function2 binaryFunction7, kotlin.jvm.functions.Function2 binaryFunction8, SkillStorePicker skillStorePicker, Function1 function17, kotlin.jvm.functions.Function0 nullaryFunction7, LazyListState aiChatScroller, int i, int i2, int i3, int i4, int i5) {
        this.modifier = modifier2;
        this.items = list;
        this.isGenerating = z;
        this.chatConfig = agentWorkState;
        this.showToolCalls = z2;
        this.onStop = nullaryFunction;
        this.sessions = list2;
        this.currentSessionId = str;
        this.onNewChat = nullaryFunction2;
        this.onItemClick = function1;
        this.onDeleteSession = function12;
        this.onRenameSession = binaryFunction;
        this.inputEnabled = z3;
        this.draftText = str2;
        this.onDraftChange = function13;
        this.onExternalInputConsumed = function14;
        this.mentionJsFiles = list3;
        this.onSend = function15;
        this.onRunSnippet = binaryFunction2;
        this.onToolAction = binaryFunction3;
        this.expandedToolIds = set;
        this.onToggleTool = binaryFunction4;
        this.onClearChat = nullaryFunction3;
        this.onOpenAppSettings = nullaryFunction4;
        this.onOpenSettings = nullaryFunction5;
        this.onBack = nullaryFunction6;
        this.externalInputText = str3;
        this.externalInputId = j;
        this.externalInputAutoSend = z4;
        this.voiceAutoSend = z5;
        this.viewModel = exploreViewModel4;
        this.onVoiceTranscript = binaryFunction5;
        this.onEditMessage = binaryFunction6;
        this.onOpenLink = function16;
        this.detectPendingActions = z6;
        this.onLaunchApp = binaryFunction7;
        this.onRetry = binaryFunction8;
        this.prompt = skillStorePicker;
        this.onAction = function17;
        this.onDismissPrompt = nullaryFunction7;
        this.listState = aiChatScroller;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.changedFlags3 = i3;
        this.changedFlags4 = i4;
        this.changedFlags5 = i5;
    }

    /**
     * Takes a Composer and an Integer. The Integer is only type-checked and never read: a wrong
     * type fails with ClassCastException, and null fails on getClass with NullPointerException.
     * Both failures happen before any flag or composition work.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first word has bit 1 ORed in before updateChangedFlags. In Compose's
        // changed-flag convention that low bit marks the call as forced, so AiChatContent runs
        // again instead of skipping on unchanged inputs. The other four words pass through
        // updateChangedFlags without that bit.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int flags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        int flags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags4);
        int flags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags5);
        // The argument list mirrors the field list one to one. The Composer follows the 41 stored
        // values, and the five normalized words come last. Adding, removing or moving a parameter
        // of AiChatContent means editing the fields, the constructor and this call together.
        aichat.AiChatContentKt.AiChatContent(this.modifier, this.items, this.isGenerating, this.chatConfig, this.showToolCalls, this.onStop, this.sessions, this.currentSessionId, this.onNewChat, this.onItemClick, this.onDeleteSession, this.onRenameSession, this.inputEnabled, this.draftText, this.onDraftChange, this.onExternalInputConsumed, this.mentionJsFiles, this.onSend, this.onRunSnippet, this.onToolAction, this.expandedToolIds, this.onToggleTool, this.onClearChat, this.onOpenAppSettings, this.onOpenSettings, this.onBack, this.externalInputText, this.externalInputId, this.externalInputAutoSend, this.voiceAutoSend, this.viewModel, this.onVoiceTranscript, this.onEditMessage, this.onOpenLink, this.detectPendingActions, this.onLaunchApp, this.onRetry, this.prompt, this.onAction, this.onDismissPrompt, this.listState, composer, flags, flags2, flags3, flags4, flags5);
        return kotlin.Unit.INSTANCE;
    }
}
