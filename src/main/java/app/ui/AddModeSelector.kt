/*
 * Shows three segmented buttons in a single-choice row. Tapping one writes its position into the
 * shared selectedIndex state, so the caller reads the chosen mode as 0, 1 or 2.
 */
package app.ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/** Segmented buttons for the add modes; only the outer segments keep their rounded corners. */
@Composable
internal fun SingleChoiceSegmentedButtonRowScope.AddModeSelector(selectedIndex: MutableIntState) {
    // A label's place in this list is the index it writes, so reordering the labels changes which
    // value each mode stores.
    listOf("已添加", "表单添加", "导入 JSON").forEachIndexed { index, label ->
        SegmentedButton(selectedIndex.intValue == index, { selectedIndex.intValue = index }, shape = when (index) {
            // Only the outer segments keep their rounded corners.
            0 -> SegmentedButtonDefaults.baseShape.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
            2 -> SegmentedButtonDefaults.baseShape.copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
            else -> RectangleShape
        }) { Text(label) }
    }
}
