package app.packaging

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable

/** 两个互斥选项：未选 / 已选。 */
@OptIn(ExperimentalLayoutApi::class)
fun ToggleRowContent(
    onToggle: (Boolean) -> Unit,
    enabled: Boolean,
    firstOption: Boolean,
    secondOption: Boolean
): @Composable FlowRowScope.() -> Unit = {
    FilterChip(
        selected = !enabled,
        onClick = { onToggle(false) },
        label = ChipGroupDefaults.labelFirst,
        enabled = !firstOption && !secondOption,
        leadingIcon = ChipGroupDefaults.trailingFirst,
    )
    FilterChip(
        selected = enabled,
        onClick = { onToggle(true) },
        label = ChipGroupDefaults.labelSecond,
        enabled = !firstOption && !secondOption,
        leadingIcon = ChipGroupDefaults.trailingSecond,
    )
}
