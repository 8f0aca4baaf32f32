/*
 * Runs one of two actions chosen by mode. Mode 0 routes the ClearChat menu item through
 * ChatMenuKt.selectMenuItem with the shared callback and state. Any other mode sends the string
 * "all" to the callback and then writes FALSE into the state.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

/**
 * 清空对话Action
 */
public final class ClearChatAction implements Function0 {
    /**
     * Fixed at construction. 0 picks the menu path and every other value picks the clear-all path.
     */
    public final int mode;
    public final Function1 onAction;
    public final androidx.compose.runtime.MutableState state;

    public ClearChatAction(Function1 onAction, androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // 清空对话菜单项
                    ChatMenuItem trigger = ChatMenuItem.ClearChat;
                    ChatMenuKt.selectMenuItem(onAction, state, trigger);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // The callback runs before the state turns FALSE, so a callback that reads the
                    // state still sees its earlier value.
                    onAction.invoke("all");
                    Boolean confirmVisible = Boolean.FALSE;
                    state.setValue(confirmVisible);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
