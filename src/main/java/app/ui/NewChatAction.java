/*
 * Runs one of two actions chosen by mode. Mode 0 routes the NewChat menu item through
 * ChatMenuKt.selectMenuItem. Any other mode reads the current String from the state and passes it
 * to onAction.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

/**
 * 新对话菜单项Action
 */
public final class NewChatAction implements Function0 {
    public final int mode;
    public final Function1 onAction;
    public final androidx.compose.runtime.MutableState state;

    public NewChatAction(Function1 onAction, androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // 新对话菜单项
                    ChatMenuItem trigger = ChatMenuItem.NewChat;
                    ChatMenuKt.selectMenuItem(onAction, state, trigger);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // The cast needs the state to hold a String or null, and a null value is
                    // forwarded to onAction as is.
                    String title = (String) state.getValue();
                    onAction.invoke(title);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
