package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the chat's session panels (MCP servers, memory, skills), as in the chat's "more" menu. */
val McpIcon: ImageVector get() = Icons.Filled.Hub
val MemoryIcon: ImageVector get() = Icons.Filled.Psychology
val SkillIcon: ImageVector get() = Icons.Filled.Extension
