/*
 * Builds the item list of the style editor page as a LazyListScope receiver lambda. Field items
 * read values from EditorState and send edits through updateEditor, which receives a copy-based
 * transform. invoke adds the items in display order, and the abandon header is added last and only
 * for a style that is not new.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 预览字段 */
@Composable
private fun PreviewFieldItem(editor: EditorState, viewModel: StyleSettingsViewModel) {
    // Each edit replaces only previewText in the editor through copy, leaving the other fields
    // unchanged.
    PreviewFieldCard(
        previewText = editor.previewText,
        parseRules = editor.parseRules,
        onPreviewChange = { viewModel.updateEditor { o -> o.copy(previewText = it) } }
    )
}

/** Prompt 字段（独立可复用 Composable） */
@Composable
private fun PromptFieldItem(editor: EditorState, viewModel: StyleSettingsViewModel) {
    // Changes go through updateEditor as a copy that replaces only aiPromptTemplate.
    PromptFieldCard(
        aiPromptTemplate = editor.aiPromptTemplate,
        onPromptChange = { viewModel.updateEditor { o -> o.copy(aiPromptTemplate = it) } }
    )
}

/** 示例输入框后的间距 */
private val spacerItem: LazyListScope.() -> Unit = { item { Spacer(Modifier.height(16.dp)) } }

/** 较小的间距 */
private val smallSpacerItem: LazyListScope.() -> Unit = {
    item { Spacer(Modifier.height(8.dp)) }
}

/** 粘贴 SegmentWord 提示 */
private val pasteSegmentsHintItem: LazyListScope.() -> Unit = {
    item {
        // The text style and color are resolved inside the item from the current theme and
        // AppColorsLocal.
        Text(
            "请从流程编辑的 Prompt 标签页粘贴 SegmentWord 测试结果。",
            Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
            color = AppColorsLocal.current.onSurfaceVariant
        )
    }
}

/** JSON 解析错误字段（独立可复用 Composable） */
@Composable
private fun ErrorFieldItem(editor: EditorState, viewModel: StyleSettingsViewModel) {
    // The error text is editable, and changes are written back through updateEditor.
    JsonParsingErrorCard(
        jsonParsingError = editor.jsonParsingError,
        onErrorChange = { viewModel.updateEditor { o -> o.copy(jsonParsingError = it) } }
    )
}

/**
 * 编辑页 LazyColumn 内容 Lambda
 */
class LazyColumnContent2(
    private val editor: EditorState,
    private val viewModel: StyleSettingsViewModel,
    private val onContinueEdit: () -> Unit,
    private val isReadOnly: Boolean,
    private val onAbandon: () -> Unit
) : LazyListScope.() -> Unit {
    /**
     * The order of the calls below is the order of the rows on screen.
     */
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // 第一部分：样式编辑内容
            // 样式名称
            item {
                TitleFieldItem(editor = editor, viewModel = viewModel)
            }

            item {
                SubtitleFieldItem(editor = editor, viewModel = viewModel)
            }

            item {
                DescriptionFieldItem(editor = editor, viewModel = viewModel)
            }

            // 自定义示例输入框
            item {
                PreviewFieldItem(editor = editor, viewModel = viewModel)
            }

            // Prompt
            item {
                PromptFieldItem(editor = editor, viewModel = viewModel)
            }

            // 示例输入框后间距
            spacerItem()
            // Two spacers in a row give a 24dp gap (16dp plus 8dp) before the paste hint.
            smallSpacerItem()

            // 提示：从 Prompt 测试结果粘贴
            pasteSegmentsHintItem()

            // JSON 解析错误显示
            item {
                ErrorFieldItem(editor = editor, viewModel = viewModel)
            }

            item {
                // isReadOnly and onContinueEdit reach only this card, and the field items above
                // receive neither.
                StyleEditorCard(
                    editor = editor,
                    viewModel = viewModel,
                    onContinueEdit = onContinueEdit,
                    isReadOnly = isReadOnly
                )
            }

            // 第二部分：样式放弃编辑页面的标题（仅在非新建模式下显示）
            if (!editor.isNew) {
                // onAbandon is used only here, so for a new style it is never reachable from this
                // list.
                item {
                    StyleHeaderItem(
                        onAbandon = onAbandon
                    )
                }
            }
        }
    }
}
