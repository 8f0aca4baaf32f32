/*
 * Renders pieces of an agent chat in Compose and turns tool identifiers into readable labels.
 * Execution results appear in a full-width card whose tint depends on whether the run failed. User
 * text appears in a right-aligned rounded bubble. Both put their text in a selection container so
 * it can be copied, and the label lookup is a stateless function.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garroro.app.domain.model.AiChatMessage

/**
 * Captures the body of a fenced block tagged javascript or js, stopping lazily at the first
 * closing fence; the word boundary keeps a tag like json from matching, because the letter after
 * js is still a word character.
 */
val CODE_BLOCK_PATTERN = Regex("```(?:javascript|js)\\b\\s*([\\s\\S]*?)```")
@Composable
fun ExecutionResultCard(msg: AiChatMessage.ExecutionResult) {
  // An error result uses the error container colour and any other result uses the secondary
  // container, so failures stand out without a separate icon.
  Card(
    Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(
      if (msg.isError) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.secondaryContainer
    ),
  ) {
    Column(Modifier.padding(12.dp)) {
      Text("执行 · ${msg.scriptName}", style = MaterialTheme.typography.labelLarge)
      Spacer(Modifier.padding(top = 2.dp))
      SelectionContainer {
        ExecutionTextRenderer(msg)
      }
    }
  }
}
@Composable
fun UserMessageBubble(text: String) {
  val colors = MaterialTheme.colorScheme
  // Right-aligned, selectable bubble
  Row(Modifier.fillMaxWidth(), Arrangement.End) {
    SelectionContainer {
      // Background is applied before padding, so the 14 by 10 dp inset falls inside the rounded
      // coloured shape; widthIn caps long messages at MaxBubbleWidth and they wrap instead.
      Text(
        text,
        Modifier
          .widthIn(max = MaxBubbleWidth)
          .background(colors.primaryContainer, RoundedCornerShape(16.dp))
          .padding(14.dp, 10.dp),
        color = colors.onPrimaryContainer,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
  }
}

/**
 * Unlisted names fall back to splitting on underscores, dropping empty pieces, and joining with
 * spaces, so "foo__bar_" becomes "foo bar" and an empty name stays empty.
 */
fun toolDisplayName(toolName: String): String =
  when (toolName) {
    "list_installed_apps" -> "列出已装应用"
    "pack_project" -> "打包项目"
    "pack_project_server" -> "服务器打包"
    "project_list" -> "列出我的项目"
    "project_save" -> "保存到我的项目"
    "npm_resolve" -> "解析 npm 依赖"
    "commander_dispatch" -> "调度指令"
    "commander_channel_status" -> "指令通道状态"
    "plugin_list" -> "列出插件"
    "map_query" -> "查询探索地图"
    "explore_notes_query" -> "查询探索笔记"
    "explore_assets_query" -> "查询技能与界面"
    "explore_app_check" -> "查询地图收录"
    "map_upsert" -> "更新探索地图"
    "map_export" -> "导出探索地图"
    "plan_stream_status" -> "计划流状态"
    "ocr_readiness" -> "检查 OCR 环境"
    "ask_user" -> "询问你的选择"
    "note_parse" -> "解析笔记"
    "memory_get" -> "读取记忆"
    "memory_set" -> "写入记忆"
    "skill_list" -> "列出技能"
    "skill_load" -> "加载技能"
    "workspace_put" -> "写入工作区"
    "workspace_get" -> "读取工作区"
    "workspace_list" -> "列出工作区"
    "engine_run" -> "运行脚本"
    "engine_repl" -> "脚本试运行"
    "script_obfuscate" -> "混淆脚本"
    "artifact_check" -> "检查构建产物"
    "artifact_fetch" -> "拉取构建产物"
    "device_state" -> "读取设备状态"
    "git_checkpoint" -> "保存检查点"
    "git_revert" -> "回滚版本"
    "git_log" -> "查看历史"
    else -> toolName.split('_').filter { it.isNotEmpty() }.joinToString(" ") { it }
  }
