/*
 * Draws one of two texts depending on variant. Variant 0 treats $plugin as a String and draws it
 * with DragPositioner.color and a fixed packed value. Any other variant treats $plugin as an
 * OfficialPluginEntry and draws a fixed message that embeds its displayName and packageName. Both
 * branches skip when p2's low two bits are 2 and the composer is skipping.
 */
package app.ui.workspace;

import com.garroro.app.data.plugin.OfficialPluginEntry;
import components.Text;
import kotlin.jvm.functions.Function2;
import runtime.GifDrawableEncoder;
import strings.BuilderUtils;

public final class PluginRemoveText implements Function2 {
    public final int variant;
    /**
     * Typed as Object because its kind depends on variant: a String for 0, an OfficialPluginEntry
     * otherwise. The wrong kind throws ClassCastException in invoke.
     */
    public final Object $plugin;

    public PluginRemoveText(Object $plugin, int variant) {
        this.variant = variant;
        this.$plugin = $plugin;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The value from toPackedInt(12) is passed to drawText right after the color.
                    long packedInt = GifDrawableEncoder.toPackedInt(12);
                    long color = DragPositioner.color;
                    a1.h_2 textStyle = new a1.h_2(3);
                    Text.drawText((String) this.$plugin, null, color, packedInt, null, null, null, 0L, null, textStyle, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 130546);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    OfficialPluginEntry plugin = (OfficialPluginEntry) this.$plugin;
                    // Both plugin fields go into one message. packageName and the closing literal
                    // are appended by BuilderUtils.appendAndBuild onto the StringBuilder returned
                    // here.
                    StringBuilder builder = com.stardust.lormerex.core.ui.attribute.T_2.b("将删除「", plugin.displayName, "」的本地 APK 并撤销授权，脚本中 $plugins.load('");
                    Text.drawText(BuilderUtils.appendAndBuild(plugin.packageName, "') 将不可用。", builder), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
