package app.packaging

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.garroro.app.domain.model.ProtectionLevel

/** 不展示 HIGH。 */
@OptIn(ExperimentalLayoutApi::class)
fun ProtectionLevelChips(
    selected: ProtectionLevel,
    enabled: Boolean,
    onSelect: (ProtectionLevel) -> Unit
): @Composable FlowRowScope.() -> Unit = {
    ProtectionLevel.entries
        .filter { it != ProtectionLevel.HIGH }
        .forEach { l ->
            FilterChip(
                selected = selected == l,
                onClick = { onSelect(l) },
                label = { Text(l.name) },
                enabled = enabled
            )
        }
}
