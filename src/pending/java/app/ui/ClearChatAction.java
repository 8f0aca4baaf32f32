package app.ui;

import kotlin.jvm.functions.Function1;

import app.functions.NullaryFunction;

/**
 * 清空对话Action
 */
public final class ClearChatAction implements NullaryFunction {
    public final int mode;
    public final Function1 onAction;
    public final W.p0_2 state;

    public ClearChatAction(Function1 onAction, W.p0_2 state, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode 0 goes through selectMenuItem with ClearChat. Any other mode first passes the
        // literal "all" to onAction, then sets state to FALSE.
        switch (mode) {
            case 0:
                {
                    // 清空对话菜单项
                    ChatMenuItem trigger = ChatMenuItem.ClearChat;
                    ChatMenuKt.selectMenuItem(onAction, state, trigger);
                    return D7.D_2.a;
                }
            default:
                {
                    onAction.invoke("all");
                    Boolean confirmVisible = Boolean.FALSE;
                    state.setValue(confirmVisible);
                    return D7.D_2.a;
                }
        }
    }
}
