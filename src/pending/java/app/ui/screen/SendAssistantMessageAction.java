package app.ui.screen;

import com.garroro.app.domain.model.AiChatMessage;

/**
 * Forwards only the assistant message's text to the chat controller; the other message fields are
 * dropped.
 */
public final class SendAssistantMessageAction implements kotlin.jvm.functions.Function0 {

    public final AiChatMessage.Assistant assistantMessage;

    public final androidx.compose.ui.platform.ClipboardManager chatController;

    public SendAssistantMessageAction(androidx.compose.ui.platform.ClipboardManager chatController, AiChatMessage.Assistant assistantMessage) {
        this.chatController = chatController;
        this.assistantMessage = assistantMessage;
    }

    @Override
    public final Object invoke() {
        // Only the message text is copied into the entry; the other two arguments are fixed.
        P0.b_2 entry = new P0.b_2(6, this.assistantMessage.getText(), null);
        this.chatController.setText(entry);
        return kotlin.Unit.INSTANCE;
    }
}
