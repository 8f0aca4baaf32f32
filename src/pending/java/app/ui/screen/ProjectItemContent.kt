/*
 * Renders a project item as a centred column: kind icon, name and, outside compact mode, a
 * script-count line with the type label. The compact flag shrinks every size: padding 8 to 6 dp,
 * icon 28 to 22, gap 6 to 4 dp, name 13 to 11 sp. Skipping follows the same masked-flag check used
 * by the other content lambdas.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2
import com.garroro.app.domain.model.ProjectItemKind
import kotlin.Unit

/** 项目条目内容 lambda */
private class ProjectItemContent(
    private val compact: Boolean,
    private val kind: ProjectItemKind,
    private val item: ProjectItem,
    private val typeLabel: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // fillMaxSize with centred arrangement and alignment keeps the content in the middle
            // of whatever space the caller gives.
            Column(
                modifier = Modifier.fillMaxSize().padding(if (compact) 6.dp else 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ProjectItemKindIcon(kind, item.color, if (compact) 22f else 28f)
                Spacer(Modifier.height(if (compact) 4.dp else 6.dp))
                // The name is held to one line with an ellipsis, so long names cannot push the
                // count line down.
                Text(text = item.name, fontSize = (if (compact) 11 else 13).sp, fontWeight = FontWeight.u, color = MaterialTheme.colorScheme.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Compact items drop the count line, leaving only icon and name.
                if (!compact) {
                    // For example, scriptCount 3 with typeLabel "X" shows "3 个脚本 · X". It is also
                    // one line, but is clipped rather than ellipsised.
                    Text(text = "${item.scriptCount} 个脚本 · $typeLabel", fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
                }
            }
        }
    }
}
