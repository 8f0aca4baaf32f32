/*
 * Fills a dropdown menu column with six editor actions in three groups split by dividers. Undo and
 * redo are built from the WebView state and display mode, find and go-to-line from the view model,
 * and zoom in and out from expandedState. Labels and icons come from EditorButtons, and remember
 * keeps each click handler across recompositions.
 */
package app.ui.screen

import android.webkit.WebView
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.actions.ActionDispatcher
import app.actions.ActionRunner
import app.dispatch3.ScriptInvokeI
import app.runcontrol.SwitchAction
import app.ui.RedoActionLambda

/**
 * 下拉菜单内容 Composable。
 */
@Composable
fun ColumnScope.DropdownMenuContent(
    viewModel: EditorViewModel,
    webViewState: MutableState<WebView?>,
    displayMode: MutableState<Boolean>,
    expandedState: MutableFloatState,
) {
    // Unkeyed remember keeps the first handler for the life of this composition, so it holds the
    // state holders passed on first composition.
    DropdownMenuItem(
        text = EditorButtons.undoText,
        onClick = remember { UndoOrResetAction(webViewState, displayMode) },
        leadingIcon = EditorButtons.undoIcon
    )

    DropdownMenuItem(
        text = EditorButtons.redoText,
        onClick = remember { RedoActionLambda(webViewState, displayMode) },
        leadingIcon = EditorButtons.redoIcon
    )

    HorizontalDivider()

    // This is keyed on viewModel, so a new view model yields a new handler; displayMode is not a
    // key.
    DropdownMenuItem(
        text = EditorButtons.findText,
        onClick = remember(viewModel) { ActionRunner(viewModel, displayMode) },
        leadingIcon = EditorButtons.findIcon
    )

    DropdownMenuItem(
        text = EditorButtons.gotoLineText,
        onClick = remember(viewModel) { SwitchAction(viewModel, displayMode) },
        leadingIcon = EditorButtons.lineNumberIcon
    )

    HorizontalDivider()

    DropdownMenuItem(
        text = EditorButtons.zoomInText,
        onClick = remember { ActionDispatcher(expandedState, displayMode) },
        leadingIcon = EditorButtons.zoomInIcon
    )

    DropdownMenuItem(
        text = EditorButtons.zoomOutText,
        onClick = remember { ScriptInvokeI(expandedState, displayMode) },
        leadingIcon = EditorButtons.zoomOutIcon
    )
}
