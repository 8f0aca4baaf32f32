/*
 * Shows a prompt and one outlined button per candidate target. Each button's label comes from
 * ObservationCountButton, and its click runs an ActionThunk built from onSelect and that target.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.garroro.app.service.ActionThunk

// 一回合探索到多个应用时，列出候选目标供用户选择
class ExploreTargetPicker(
    private val picker: SkillStorePicker,
    private val onSelect: (String) -> Unit
) {
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                "本回合探索到多个应用，请选择要存入探索地图的目标。",
                style = MaterialTheme.typography.bodyMedium
            )
            // Buttons follow the order of picker.targets; an empty list leaves only the prompt.
            picker.targets.forEach { target ->
                val click = remember(onSelect, target) {
                    // Kept across recompositions until onSelect or the target changes.
                    ActionThunk(onSelect, target, 7)
                }
                OutlinedButton(onClick = click) {
                    with(ObservationCountButton(target)) { Content() }
                }
            }
        }
    }
}
