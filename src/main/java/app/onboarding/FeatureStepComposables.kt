/*
 * Supplies the feature step's content: a start button label and a column of four LabeledCard
 * entries, one for each app feature.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal val startConfigButton: @Composable RowScope.() -> Unit = {
    Text("开始配置")
}

/**
 * The bare Modifier adds no padding or size, so spacing comes from the caller's ColumnScope, and
 * items stack from the top, start-aligned.
 */
internal val featureListContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This is the only card that passes always = true; script automation needs no model API.
        LabeledCard(
            icon = Icons.Filled.PlayCircle,
            title = "脚本自动化",
            desc = "在控制台管理、运行 LormeRex6 脚本，复用完整上游引擎能力",
            always = true,
        )
        // This card and the next both depend on a configured model API, the same features the API
        // key step warns about.
        LabeledCard(
            icon = Icons.Filled.SmartToy,
            title = "AI 助手",
            desc = "对话生成脚本、投放执行，需要配置大模型 API",
        )
        LabeledCard(
            icon = Icons.Filled.Explore,
            title = "探索地图",
            desc = "扫描目标应用界面与路径资产，需要配置大模型 API",
        )
        // This is the only card that passes optional = true; plugins are installed on demand.
        LabeledCard(
            icon = Icons.Filled.Extension,
            title = "插件市场",
            desc = "OCR、保险柜、Shizuku 等能力按需安装",
            optional = true,
        )
    }
}
