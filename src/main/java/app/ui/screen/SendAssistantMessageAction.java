/*
 * Click action that copies an assistant chat message's text to the Compose clipboard as plain
 * text.
 */
package app.ui.screen;

import com.garroro.app.domain.model.AiChatMessage;

public final class SendAssistantMessageAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final AiChatMessage.Assistant assistantMessage;

    public final androidx.compose.ui.platform.ClipboardManager chatController;

    public SendAssistantMessageAction(androidx.compose.ui.platform.ClipboardManager chatController, AiChatMessage.Assistant assistantMessage) {
        this.chatController = chatController;
        this.assistantMessage = assistantMessage;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Empty span and paragraph-style lists give an AnnotatedString with no styling, only the
        // raw message text.
        androidx.compose.ui.text.AnnotatedString entry = new androidx.compose.ui.text.AnnotatedString(this.assistantMessage.getText(), java.util.Collections.emptyList(), java.util.Collections.emptyList());
        // setText replaces whatever the clipboard held; the message object itself is left
        // unchanged.
        this.chatController.setText(entry);
        return kotlin.Unit.INSTANCE;
    }
}
