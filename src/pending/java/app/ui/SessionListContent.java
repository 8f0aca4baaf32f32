/*
 * Lays out a file list through D.b_2.a, giving it a SessionListItems lambda that is cached in the
 * composition as content. The lambda is rebuilt on first composition or when items, selectedState
 * or onSelect report a change. pendingState is captured but not compared, so replacing it alone
 * keeps the cached lambda holding the old state. If the incoming mask's low two bits are 2 and the
 * composer is skipping, the whole body is skipped.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import agent.tools.ChatFilesBrowser;
import kotlin.jvm.functions.Function2;

/**
 * 文件列表内容渲染
 */
public final class SessionListContent implements Function2 {
    public final List<ChatFilesBrowser.NamedItem> items;
    public final androidx.compose.runtime.MutableState<String> selectedState;
    public final Function1<String, kotlin.Unit> onSelect;
    public final androidx.compose.runtime.MutableState<String> pendingState;

    public SessionListContent(List<ChatFilesBrowser.NamedItem> items, androidx.compose.runtime.MutableState<String> selectedState,
            Function1<? super String, kotlin.Unit> onSelect, androidx.compose.runtime.MutableState<String> pendingState) {
        this.items = items;
        this.selectedState = selectedState;
        // The unchecked cast narrows the wildcard so the cached lambda can call onSelect with a
        // String.
        this.onSelect = (Function1<String, kotlin.Unit>) onSelect;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.g_2.i(0.0F, 520,
                    androidx.compose.ui.Modifier.Companion, 1);
            composer.startReplaceGroup(631735802);
            List<ChatFilesBrowser.NamedItem> items = this.items;
            boolean itemsChanged = composer.changed(items);
            androidx.compose.runtime.MutableState<String> selectedState = this.selectedState;
            boolean argChanged = itemsChanged | composer.changed(selectedState);
            Function1<String, kotlin.Unit> onSelect = this.onSelect;
            // Uses the non-short-circuit | so each changed call runs every time, keeping the
            // composer's reads in step.
            boolean argChanged1 = argChanged | composer.changed(onSelect);
            Object remembered = composer.rememberedValue();
            if (argChanged1 || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                remembered = new SessionListItems(items, selectedState, onSelect, pendingState);
                composer.updateRememberedValue(remembered);
            }
            Function1 content = (Function1) remembered;
            // The replace group opened above closes here, before D.b_2.a runs, so the cache lookup
            // stays in its own group.
            composer.endReplaceGroup();
            D.b_2.a(modifier, null, null, false, null, null, null, false, content, composer, 6, 254);
        }
        return kotlin.Unit.INSTANCE;
    }
}
