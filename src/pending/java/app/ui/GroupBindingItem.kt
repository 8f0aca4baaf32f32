/*
 * Draws one lazy-list item, either by skipping the whole group or by emitting a card and then a
 * fixed hint line. All seven constructor values go to the section inside the card, while the hint
 * line reads only style.s.
 */
package app.ui

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import app.llm.LlmConfig
import app.llm.LlmSettings
import e0.b_2
import runtime.GifDrawableEncoder
import T.G5_2
import androidx.compose.material3.ColorScheme

/**
 * Lazy-list item content that renders a settings card followed by one line of hint text in
 * style.s.
 */
class GroupBindingItem(
    val scope: LlmConfig,
    val modifier: LlmSettings,
    val onDismiss: Function0<Unit>,
    val style: ColorScheme,
    val expanded: MutableState<Boolean>,
    val checked: MutableState<Boolean>,
    val onSelect: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * p3 comes from the lazy list's item call, and only its 0x11 bits are checked here.
     */
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Skip this group when its inputs are unchanged
        if ((p3 and 0x11) == 16 && p2.skipping) {
            // Skipping keeps the card and hint from the previous pass, so neither is rebuilt.
            p2.skipToGroupEnd()
        } else {
            // The card's content is a keyed composable built from all seven constructor values.
            SettingsCard(
                b_2.b(1313804008, ModelSettingsSection(scope, modifier, onDismiss, style, expanded, checked, onSelect), p2),
                p2,
                6
            )
            // The hint is emitted after the card, so it follows the card in the item; its color
            // comes from style.s and its size from the packed value for 12.
            G5_2.b(
                "\u5C06\u672C\u4F1A\u8BDD\u7ED1\u5B9A\u5230\u5206\u7EC4\u4EE5\u5B9E\u73B0\u81EA\u52A8\u56DE\u9000\u6216\u8D1F\u8F7D\u5747\u8861\u3002",
                f_2.g(
                    Modifier.a_2.a,
                    32,
                    4
                ),
                style.s,
                GifDrawableEncoder.toPackedInt(12),
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                p2, 3126, 0, 131056
            )
        }
    }
}
