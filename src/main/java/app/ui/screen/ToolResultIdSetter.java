/*
 * Zero-argument callback that copies the captured tool result's call id into a shared string
 * state, mirroring ToolCallIdSetter.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import com.garroro.app.domain.model.AiChatMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolResultIdSetter implements Function0 {
    public final AiChatMessage.ToolResult toolResult;
    public final MutableState<String> toolCallIdState;

    public ToolResultIdSetter(AiChatMessage.ToolResult toolResult, MutableState mutableState) {
        this.toolResult = toolResult;
        this.toolCallIdState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Read when invoked; a tool result and its matching tool call write the same kind of id
        // into the state.
        String string = this.toolResult.getToolCallId();
        this.toolCallIdState.setValue(string);
        return Unit.INSTANCE;
    }
}
