package app.ui;

import kotlin.jvm.functions.Function1;

import agent.answers.ChoiceAnswer;
import app.functions.NullaryFunction;

/**
 * 会话MCP Action - 处理MCP管理菜单项
 */
public final class McpSessionAction implements NullaryFunction {
    public final int mode;
    public final Function1 onAction;
    public final W.p0_2 state;

    public McpSessionAction(Function1 onAction, W.p0_2 state, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode 0 goes through selectMenuItem with SessionMcp. Any other mode sets state to TRUE
        // first, then sends ChoiceAnswer.Cancel.INSTANCE to onAction.
        switch (mode) {
            case 0:
                {
                    // 管理 MCP 菜单项
                    ChatMenuItem trigger = ChatMenuItem.SessionMcp;
                    ChatMenuKt.selectMenuItem(onAction, state, trigger);
                    return D7.D_2.a;
                }
            default:
                {
                    state.setValue(Boolean.TRUE);
                    ChoiceAnswer.Cancel cancel = ChoiceAnswer.Cancel.INSTANCE;
                    onAction.invoke(cancel);
                    return D7.D_2.a;
                }
        }
    }
}
