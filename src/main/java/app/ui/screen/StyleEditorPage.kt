/*
 * Holds the fixed Chinese text and icon content for the style editor screen's Compose slot
 * parameters: dialog buttons and messages, list section headers, form labels, limit notes and
 * sample import hints. Each value is a composable lambda typed to the receiver its slot needs.
 * RowScope is for content laid out in a row, such as button content, and LazyItemScope is for
 * items of a lazy list. Plain lambdas are for labels, titles, placeholders and icon slots. As
 * top-level vals, each lambda is created once and shared by every caller, and the JvmName sets the
 * Java class that holds them.
 */
@file:JvmName("StyleEditorPage")

package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver means this content only fits slots that lay it out in a row, such as
 * button content; it could not be passed where a plain lambda is expected.
 */
internal val abandonButton: @Composable RowScope.() -> Unit = {
    Text("放弃")
}

internal val continueEditButton: @Composable RowScope.() -> Unit = {
    Text("继续编辑")
}

internal val discardDraft: @Composable () -> Unit = {
    Text("放弃未保存的草稿？")
}

internal val styleHint: @Composable () -> Unit = {
    Text("风格名称、说明和代码样本不会被保存。")
}

internal val deleteButton: @Composable RowScope.() -> Unit = {
    Text("删除")
}

@JvmField
internal val cancelButton: @Composable RowScope.() -> Unit = {
    Text("取消")
}

internal val deleteWarning: @Composable () -> Unit = {
    Text("删除后不可恢复；如果它正在使用，会回到「无风格」。")
}

internal val closeButton: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = "关闭")
}

internal val backButton: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
}

internal val saveButton: @Composable RowScope.() -> Unit = {
    Text("保存")
}

internal val currentSelection: @Composable LazyItemScope.() -> Unit = {
    Text("当前选择", style = MaterialTheme.typography.titleMedium)
}

/**
 * Top and Start are the Column defaults; the Column exists only to stack the spacer above the
 * heading in one lazy item.
 */
internal val officialStyleSection: @Composable LazyItemScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 4 dp gap sets this heading off from the item above it in the list.
        Spacer(Modifier.height(4.dp))
        Text("官方风格", style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * The error color marks this as a failure state rather than ordinary help text.
 */
internal val officialStyleUnavailable: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "官方风格暂不可用",
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The icon has no content description because the following "新建" text already names the action for
 * accessibility; 18 dp icon plus 4 dp gap keeps it beside the label.
 */
internal val newButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(4.dp))
    Text("新建")
}

internal val noCustomStyle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "还没有自定义风格。点「新建」，粘贴你喜欢的代码样本，让 AI 蒸馏成一张风格卡。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

internal val officialStyleNote: @Composable LazyItemScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A wider 8 dp gap than the section heading separates this footnote from the list items
        // above it.
        Spacer(Modifier.height(8.dp))
        Text(
            text = "官方风格为策展 v0：依据公开 LormeRex 代码风格的工程结论人工整理，不点名任何真实人物。后续蒸馏卡就绪后会以同一契约替换。",
            color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.labelSmall
        )
    }
}

internal val editButton: @Composable RowScope.() -> Unit = {
    Text("编辑")
}

internal val deleteItemButton: @Composable RowScope.() -> Unit = {
    Text("删除")
}

internal val styleNameLabel: @Composable () -> Unit = {
    Text("风格名称")
}

internal val oneLineIntroLabel: @Composable () -> Unit = {
    Text("一句话定位")
}

internal val styleDescriptionLabel: @Composable () -> Unit = {
    Text("风格说明")
}

internal val recommendedPracticesLabel: @Composable () -> Unit = {
    Text("推荐做法（每行一条）")
}

/**
 * Only displays the eight-item limit; nothing in this lambda enforces it.
 */
internal val recommendedLimit: @Composable () -> Unit = {
    Text("最多 8 条")
}

internal val avoidPracticesLabel: @Composable () -> Unit = {
    Text("避免做法（每行一条）")
}

internal val avoidLimit: @Composable () -> Unit = {
    Text("最多 8 条")
}

/**
 * Despite its name this draws a divider, padded 4 dp above and below.
 */
internal val spacer: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
}

internal val learnFromSample: @Composable LazyItemScope.() -> Unit = {
    Text("从代码样本蒸馏（可选）", style = MaterialTheme.typography.titleMedium)
}

/**
 * The text tells users where the pasted samples go and that they are not kept on the device.
 */
internal val pasteSegmentsHint: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "粘贴 3–5 段你喜欢的 LormeRex/JavaScript 代码。样本仅用于本次分析，会发送到你配置的 DeepSeek 服务，不会保存到本机；蒸馏消耗你自己的 API 额度。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

internal val codeSampleLabel: @Composable () -> Unit = {
    Text("代码样本")
}

internal val pasteCodeHint: @Composable () -> Unit = {
    Text("粘贴代码，或从文件导入…")
}

internal val importJsButton: @Composable RowScope.() -> Unit = {
    Text("导入 .js")
}

internal val deleteStyleButton: @Composable RowScope.() -> Unit = {
    Text("删除此风格")
}

/**
 * Unlike closeButton, this icon is sized to 16 dp and has its own description, so screen readers
 * can tell closing a tip from closing the screen.
 */
internal val closeTip: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Close,
        contentDescription = "关闭提示", modifier = Modifier.size(16.dp)
    )
}
