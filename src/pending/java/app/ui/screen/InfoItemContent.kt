/*
 * Draws one lazy list item for the plugin marketplace: a fixed 13sp note on loading plugins, then
 * a 12sp note read from the marketplace state. Each note is followed by a ByteArrayUtils.b call
 * with an 8f or 12f modifier.
 */
package app.ui.screen

import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.runtime.ByteArrayUtils

// ─── Auto.js Pro 插件兼容说明 ─────────────────────────────

class InfoItemContent(
    private val stateFlow: MutableState<PluginMarketplaceUiState>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scopeRef: LazyItemScope, composer: Composer, flags: Int) {
        val packed = 13.sp
        val cs = AppColorsLocal.clearButtonLambda.current
        Text(
            text = "对齐 Auto.js Pro：下载官方 APK 后即可 \$plugins.load(包名)，无需系统安装、不会新增桌面图标。" +
                "APK 缓存在应用私有目录并镜像至 scripts/plugins/。",
            fontSize = packed,
            color = cs.s,
        )
        ByteArrayUtils.b(composer, g_2.g(Modifier, 8f))
        // Reading stateFlow.value during composition subscribes this item, so it recomposes when
        // hostProPluginCompatNote changes.
        val state = stateFlow.value
        Text(
            text = state.hostProPluginCompatNote,
            fontSize = 12.sp,
            color = cs.j,
        )
        ByteArrayUtils.b(composer, g_2.g(Modifier, 12f))
    }
}
