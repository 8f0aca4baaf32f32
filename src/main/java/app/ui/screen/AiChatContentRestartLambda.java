package app.ui.screen;

import java.util.List;
import java.util.Set;

import agent.tools.AgentWorkState;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function1;

/**
 * Restart lambda that re-runs AiChatContent with the same captured arguments and a new composer.
 */
public final class AiChatContentRestartLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final List items;
    public final boolean enabled;
    public final AgentWorkState theme;
    public final boolean isLoading;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final List actions;
    public final String title;
    public final kotlin.jvm.functions.Function0 onBack;
    public final Function1 onItemClick;
    public final Function1 onValueChange;
    public final kotlin.jvm.functions.Function2 trailingContent;
    public final boolean showDivider;
    public final String subtitle;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final List options;
    public final Function1 onOptionChange;
    public final kotlin.jvm.functions.Function2 leadingContent;
    public final kotlin.jvm.functions.Function2 bottomContent;
    public final Set selection;
    public final kotlin.jvm.functions.Function2 footerContent;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final kotlin.jvm.functions.Function0 onClear;
    public final String query;
    public final long duration;
    public final boolean expanded;
    public final boolean checked;
    public final AiChatViewModel shape;
    public final kotlin.jvm.functions.Function2 header;
    public final kotlin.jvm.functions.Function2 overlay;
    public final Function1 onToggle;
    public final boolean visible;
    public final kotlin.jvm.functions.Function2 sideContent;
    public final kotlin.jvm.functions.Function2 extraContent;
    public final SkillStorePicker colors;
    public final Function1 onAction;
    public final kotlin.jvm.functions.Function0 onFinish;
    public final LazyListState typography;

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
        this.enabled = z;
        this.theme = agentWorkState;
        this.isLoading = z2;
        this.onRetry = nullaryFunction;
        this.actions = list2;
        this.title = str;
        this.onBack = nullaryFunction2;
        this.onItemClick = function1;
        this.onValueChange = function12;
        this.trailingContent = binaryFunction;
        this.showDivider = z3;
        this.subtitle = str2;
        this.onSelect = function13;
        this.onDismiss = function14;
        this.options = list3;
        this.onOptionChange = function15;
        this.leadingContent = binaryFunction2;
        this.bottomContent = binaryFunction3;
        this.selection = set;
        this.footerContent = binaryFunction4;
        this.onConfirm = nullaryFunction3;
        this.onCancel = nullaryFunction4;
        this.onRefresh = nullaryFunction5;
        this.onClear = nullaryFunction6;
        this.query = str3;
        this.duration = j;
        this.expanded = z4;
        this.checked = z5;
        this.shape = exploreViewModel4;
        this.header = binaryFunction5;
        this.overlay = binaryFunction6;
        this.onToggle = function16;
        this.visible = z6;
        this.sideContent = binaryFunction7;
        this.extraContent = binaryFunction8;
        this.colors = skillStorePicker;
        this.onAction = function17;
        this.onFinish = nullaryFunction7;
        this.typography = aiChatScroller;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.changedFlags3 = i3;
        this.changedFlags4 = i4;
        this.changedFlags5 = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer. Its value is ignored, and unboxing it
        // only throws if it is null.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flags word has bit 0 set before conversion. The other four words pass
        // through unchanged.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int flags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        int flags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags4);
        int flags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags5);
        // The five converted flag words go last, in the same order as the fields they came from.
        aichat.AiChatContentKt.AiChatContent(this.modifier, this.items, this.enabled, this.theme, this.isLoading, this.onRetry, this.actions, this.title, this.onBack, this.onItemClick, this.onValueChange, this.trailingContent, this.showDivider, this.subtitle, this.onSelect, this.onDismiss, this.options, this.onOptionChange, this.leadingContent, this.bottomContent, this.selection, this.footerContent, this.onConfirm, this.onCancel, this.onRefresh, this.onClear, this.query, this.duration, this.expanded, this.checked, this.shape, this.header, this.overlay, this.onToggle, this.visible, this.sideContent, this.extraContent, this.colors, this.onAction, this.onFinish, this.typography, composer, flags, flags2, flags3, flags4, flags5);
        return kotlin.Unit.INSTANCE;
    }
}
