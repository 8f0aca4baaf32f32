package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import agent.tools.ChatFilesBrowser;
import app.functions.BinaryFunction;

/**
 * 文件列表内容渲染
 */
public final class SessionListContent implements BinaryFunction {
    /**
     * This is the file-browser list. Its layout matches the skill chip list, with 520 in place of
     * 420.
     */
    public final List<ChatFilesBrowser.NamedItem> items;
    public final W.p0_2<String> selectedState;
    public final Function1<String, D7.D_2> onSelect;
    public final W.p0_2<String> pendingState;

    public SessionListContent(List<ChatFilesBrowser.NamedItem> items, W.p0_2<String> selectedState,
            Function1<? super String, D7.D_2> onSelect, W.p0_2<String> pendingState) {
        this.items = items;
        this.selectedState = selectedState;
        this.onSelect = (Function1<String, D7.D_2>) onSelect;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        // Only the low two bits of changedArg are tested. A value of 2 with composer.t() true
        // skips building the list.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            androidx.compose.ui.d_2 modifier = androidx.compose.foundation.layout.g_2.i(0.0F, 520,
                    androidx.compose.ui.d_2.a_2.a, 1);
            composer.K(631735802);
            List<ChatFilesBrowser.NamedItem> items = this.items;
            boolean itemsChanged = composer.k(items);
            W.p0_2<String> selectedState = this.selectedState;
            boolean argChanged = itemsChanged | composer.J(selectedState);
            Function1<String, D7.D_2> onSelect = this.onSelect;
            boolean argChanged1 = argChanged | composer.J(onSelect);
            Object remembered = composer.f();
            // SessionListItems is rebuilt only when items, selectedState or onSelect report a
            // change, or when nothing is stored yet. pendingState is not part of that check.
            if (argChanged1 || remembered == W.k.a_2.a) {
                remembered = new SessionListItems(items, selectedState, onSelect, pendingState);
                composer.D(remembered);
            }
            Function1 content = (Function1) remembered;
            composer.C();
            D.b_2.a(modifier, null, null, false, null, null, null, false, content, composer, 6, 254);
        }
        return D7.D_2.a;
    }
}
