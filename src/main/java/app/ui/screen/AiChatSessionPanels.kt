/*
 * Shows the one bottom sheet or page that matches the current chat panel state for a session and
 * wires its callbacks to the panels view model. Panels with live data collect the view model's
 * flows as Compose state, so changes made through the callbacks show up while the panel stays
 * open. Every state change goes through onPanelChange, and the caller decides what is shown next.
 * Most panels close to NONE, but the two MCP pages switch between each other instead.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.AiChatFilesSheet
import app.ui.GlobalServersPage
import app.ui.MemoryPage
import app.ui.ModelSelectionSheet
import app.ui.SessionServersPage
import app.ui.SkillsPage
import app.ui.ThinkingLevelSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun AiChatSessionPanels(
    panel: AiChatState,
    sessionId: String,
    viewModel: AiChatSessionPanelsViewModel,
    onPanelChange: (AiChatState) -> Unit
) {
  val context = LocalContext.current
  // Used both as the dismiss handler and as the completion callback handed to
  // applySessionThinkingLevel.
  val closePanel = { onPanelChange(AiChatState.NONE) }
  when (panel) {
    // No panel open, so nothing is composed.
    AiChatState.NONE -> Unit
    AiChatState.THINKING_PANEL -> {
      val llmConfig by viewModel.llmConfigFlow.collectAsState()
      val model = llmConfig.toModelOption()
      // The stored level goes through this model's clampThinkingLevel before display, so the sheet
      // never receives a level the shown model info does not cover.
      ThinkingLevelSheet(
          level = model.clampThinkingLevel(llmConfig.thinkingLevel),
          info = model,
          onSelect = { level -> viewModel.applySessionThinkingLevel(level, closePanel) },
          onDismiss = closePanel
      )
    }
    AiChatState.MODEL_PANEL -> {
      val config by viewModel.llmConfigFlow.collectAsState()
      ModelSelectionSheet(
          config = config,
          onSelectGroup = viewModel::selectDefaultGroup,
          onSelectGroupMember = viewModel::selectGroupMember,
          onSelectModel = viewModel::selectModel,
          onUpdateGroupMembers = viewModel::updateGroupMembers,
          onAddCustomModel = viewModel::addCustomModel,
          onRemoveCustomModel = viewModel::removeCustomModel,
          onDismiss = closePanel
      )
    }
    AiChatState.FILES_PANEL -> {
      // Only listDir switches to Dispatchers.IO for the directory listing. readPreview, share and
      // export run in whatever context the sheet calls them from.
      AiChatFilesSheet(
          sessionId = sessionId,
          listDir = { relPath ->
            withContext(Dispatchers.IO) { viewModel.listFiles(sessionId, relPath) }
          },
          readPreview = { relPath -> viewModel.previewFile(sessionId, relPath) },
          onShare = { relPath -> viewModel.sharePackage(sessionId, relPath, context) },
          isExportable = viewModel::isExportable,
          listProjects = viewModel::listExportProjects,
          onExport = { selected, zipName, asAttachments ->
            viewModel.exportToProject(sessionId, selected, zipName, asAttachments)
          },
          onDismiss = closePanel
      )
    }
    AiChatState.SKILLS_PANEL -> {
      val skills by viewModel.skillsFlow.collectAsState()
      // Enabled state is read from skillRepository per id with this sessionId, while toggles
      // update the session's disabled list through the view model.
      SkillsPage(
          skills = skills,
          isEnabled = { id -> viewModel.skillRepository.isSkillEnabled(id, sessionId) },
          onToggle = { skill, enabled ->
            viewModel.setSessionDisabledSkills(sessionId, skill, enabled)
          },
          onDismiss = closePanel
      )
    }
    // onManage opens the global server page rather than closing.
    AiChatState.SESSION_MCP_PANEL -> {
      val servers by viewModel.mcpFlow.collectAsState()
      SessionServersPage(
          servers = servers,
          isEnabled = { id ->
            viewModel.mcpRepository.isEnabledForSession(id, sessionId)
          },
          onToggle = { id, enabled ->
            viewModel.setSessionDisabledMcpServers(sessionId, id, enabled)
          },
          onManage = { onPanelChange(AiChatState.MCP_PANEL) },
          onDismiss = closePanel
      )
    }
    // Dismissing the global page returns to the session page instead of closing all panels.
    AiChatState.MCP_PANEL -> {
      val servers by viewModel.mcpFlow.collectAsState()
      GlobalServersPage(
          servers = servers,
          onAdd = viewModel::addMcpServer,
          onDelete = viewModel::deleteMcpServer,
          onSetEnabled = viewModel::setMcpGlobalEnabled,
          onPreviewImport = viewModel::previewMcpImport,
          onImport = viewModel::importMcpServers,
          onDismiss = { onPanelChange(AiChatState.SESSION_MCP_PANEL) }
      )
    }
    AiChatState.MEMORY_PANEL -> {
      // Global memories plus the ones scoped to this session
      val memories by
          remember(sessionId) {
                // Keying remember on sessionId builds the observe flow once per session, so
                // recomposition does not restart collection. With session "abc" the scopes are
                // "global" and "session:abc", and the list is empty until the first emission.
                viewModel.memoryRepository.store
                    .observe(listOf("global", "session:$sessionId"))
              }
              .collectAsState(initial = emptyList())
      MemoryPage(
          entries = memories,
          sessionScope = "session:$sessionId",
          onSave = viewModel::saveMemory,
          onDelete = viewModel::deleteMemory,
          onDismiss = closePanel
      )
    }
  }
}
