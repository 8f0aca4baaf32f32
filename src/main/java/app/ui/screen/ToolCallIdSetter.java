/*
 * Zero-argument callback that copies the captured tool call's id into a shared string state when
 * invoked.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import com.garroro.app.domain.model.AiChatMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolCallIdSetter implements Function0 {
    public final AiChatMessage.ToolCall toolCall;
    public final MutableState<String> toolCallIdState;

    public ToolCallIdSetter(AiChatMessage.ToolCall toolCall, MutableState mutableState) {
        this.toolCall = toolCall;
        this.toolCallIdState = mutableState;
    }

    @Override
    public final Object invoke() {
        // The id is read at click time, not at construction, and is stored even if null.
        String string = this.toolCall.getToolCallId();
        this.toolCallIdState.setValue(string);
        return Unit.INSTANCE;
    }
}
