/*
 * Re-renders one of three composables when Compose calls it with a Composer and an Integer; kind
 * picks the target and content is cast to what that target takes. Kind 0 renders AppTheme around a
 * composable lambda, 1 renders SurfaceCard, and any other value renders AiThinkingBubble for a
 * thinking message.
 */
package app.theme;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.ui.AiThinkingBubbleKt;
import app.ui.McpSettingsScreens;

import com.garroro.app.domain.model.AiChatMessage;

import androidx.compose.runtime.internal.ComposableLambda;

public final class ContentRenderer implements Function2 {
    public final int changedFlags;
    public final Object content;
    public final int kind;

    public ContentRenderer(Object content, int changedFlags, int kind) {
        this.kind = kind;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object second, Object third) {
        Composer composer = (Composer) second;
        Integer input = (Integer) third;
        int i2;
        switch (kind) {
            case 0:
                // The Integer is touched only so a null fails at once; its value is not used.
                input.getClass();
                // The stored flags get their lowest bit set first: stored flags of 4 become 5,
                // which updateChangedFlags then adjusts before the callee sees it.
                i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ThemeKt.AppTheme((Function2) (ComposableLambda) content, composer, i2);
                break;
            case 1:
                input.getClass();
                i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                McpSettingsScreens.SurfaceCard((Function2) (ComposableLambda) this.content, composer, i2);
                break;
            default:
                input.intValue();
                i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AiThinkingBubbleKt.AiThinkingBubble((AiChatMessage.Thinking) this.content, composer, i2);
                break;
        }
        return Unit.INSTANCE;
    }
}
