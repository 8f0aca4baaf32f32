/*
 * Lays out a padded panel offering two creation choices, a new script and a new project, each
 * shown as a CreateOptionCard under a header with a title and a close button. It keeps no state of
 * its own: enabled flags and click callbacks go straight to the matching card, while the default
 * names and their change and commit callbacks go to the name field nested in that card's trailing
 * lambda. The caller owns the names, so it must pass updated values back in for edits to show.
 * Cards and header are stacked top to bottom with fixed spacers between them.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun NewItemsContent(
    scriptEnabled: Boolean,
    onScriptClick: () -> Unit,
    projectEnabled: Boolean,
    onProjectClick: () -> Unit,
    onEditorClick: () -> Unit,
    defaultScriptName: String,
    onScriptNameChange: (String) -> Unit,
    onScriptNameCommit: (String) -> Unit,
    defaultProjectName: String,
    onProjectNameChange: (String) -> Unit,
    onProjectNameCommit: (String) -> Unit,
) {
    // The 20dp padding surrounds the whole column, header included, so the title and the cards
    // share the same left edge.
    Column(
        modifier = Modifier.padding(20.dp)
    ) {
        // Header with title and close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "选择创建方式",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            // Clip comes before background so the white fill is drawn only inside the 32dp circle;
            // in the other order, the square corners would show.
            IconButton(
                onClick = onEditorClick,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(Color.White),
            ) {
                // Close icon has a null contentDescription, so it carries no spoken label.
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
        // 16dp separates the header from the first card.
        Spacer(Modifier.height(16.dp))

        // Script item
        CreateOptionCard(
            { Icon(Icons.Default.Edit, contentDescription = null) },
            OptionAccentColor,
            "新建脚本",
            "创建一个新的JS脚本文件",
            scriptEnabled,
            onScriptClick,
        ) {
            // Script name edits go to onScriptNameChange; the field's onDone is wired to
            // onScriptNameCommit.
            ScriptFileNameField(
                fileName = defaultScriptName,
                onValueChange = onScriptNameChange,
                onDone = onScriptNameCommit,
            )
        }
        // 10dp separates the script card from the project card.
        Spacer(Modifier.height(10.dp))

        // Project item
        CreateOptionCard(
            { Icon(Icons.Default.Add, contentDescription = null) },
            OptionAccentColor,
            "新建项目",
            "基于内置模板创建项目",
            projectEnabled,
            onProjectClick,
        ) {
            // Project directory name edits go to onProjectNameChange; the field's onDone is wired
            // to onProjectNameCommit.
            ProjectDirectoryNameField(
                fileName = defaultProjectName,
                onValueChange = onProjectNameChange,
                onDone = onProjectNameCommit,
            )
        }
    }
}
