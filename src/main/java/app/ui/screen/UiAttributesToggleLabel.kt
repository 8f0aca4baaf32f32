package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Returns a button label lambda that reads expandedState each time it runs, so the text switches
 * between the collapse label and the recorded UI attributes label as the state changes.
 */
@Composable
fun UiAttributesToggleLabel(expandedState: MutableState<Boolean>): @Composable RowScope.() -> Unit =
    {
        Text(
            text = if (expandedState.value) "收起 UI 属性" else "UI 属性（记录过）",
        )
    }
