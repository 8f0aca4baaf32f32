package app.ui;

import kotlin.jvm.functions.Function1;

import app.functions.NullaryFunction;

/**
 * 新对话菜单项Action
 */
public final class NewChatAction implements NullaryFunction {
    public final int mode;
    public final Function1 onAction;
    public final W.p0_2 state;

    public NewChatAction(Function1 onAction, W.p0_2 state, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode 0 goes through selectMenuItem with NewChat. Any other mode passes the current value
        // of state to onAction, so state must then hold a String or null.
        switch (mode) {
            case 0:
                {
                    // 新对话菜单项
                    ChatMenuItem trigger = ChatMenuItem.NewChat;
                    ChatMenuKt.selectMenuItem(onAction, state, trigger);
                    return D7.D_2.a;
                }
            default:
                {
                    String title = (String) state.getValue();
                    onAction.invoke(title);
                    return D7.D_2.a;
                }
        }
    }
}
