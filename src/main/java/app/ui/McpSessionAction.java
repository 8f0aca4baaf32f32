package app.ui;

import kotlin.jvm.functions.Function1;

import agent.plan.ChoiceAnswer;
import kotlin.jvm.functions.Function0;

/**
 * 会话MCP Action - 处理MCP管理菜单项
 */
public final class McpSessionAction implements Function0 {
    public final int mode;
    public final Function1 onAction;
    public final androidx.compose.runtime.MutableState state;

    public McpSessionAction(Function1 onAction, androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode 0 goes through selectMenuItem with SessionMcp. Any other mode sets state to TRUE
        // first, then sends ChoiceAnswer.Skipped.INSTANCE to onAction.
        switch (mode) {
            case 0:
                {
                    // 管理 MCP 菜单项
                    ChatMenuItem trigger = ChatMenuItem.SessionMcp;
                    ChatMenuKt.selectMenuItem(onAction, state, trigger);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    state.setValue(Boolean.TRUE);
                    ChoiceAnswer.Skipped cancel = ChoiceAnswer.Skipped.INSTANCE;
                    onAction.invoke(cancel);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
