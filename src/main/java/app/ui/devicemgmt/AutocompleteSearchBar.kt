/*
 * Shows a single-line device search field with an autocomplete list beneath it, but keeps no state
 * of its own. The caller supplies the query text and the autocomplete state, and every edit, focus
 * change and key press goes back out through a callback. Keys are caught before the field handles
 * them: Down and Up move the selection by +1 and -1, Enter and the keyboard's Search action both
 * confirm, and Escape closes the list. The list is composed only while autocomplete.visible is
 * true, and the whole box is raised so the list draws over neighbouring content.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.screen.DeviceSearchAutocompleteState
import app.ui.workspace.LogColors
import com.garroro.app.R

/**
 * The field shows only the query passed in, so the caller must feed onQueryChange results back
 * into query or the typed text never appears.
 */
@Composable
fun SearchBar(
    query: String,
    autocomplete: DeviceSearchAutocompleteState,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onMoveSelection: (Int) -> Unit,
    onConfirmSelection: () -> Unit,
    onCloseAutocomplete: () -> Unit,
    onSelectSuggestion: (Int) -> Unit,
    onViewAllResults: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // zIndex(40f) only orders this box against siblings in the same parent, so the dropdown
    // overlaps lower-z content placed after it instead of being hidden under it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .zIndex(40f),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Focus changes are passed on as a plain Boolean, which lets the caller open or close
            // suggestions when the field gains or loses focus.
            TextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChanged(it.isFocused) }
                    // 方向键移动候选、回车确认、Esc 关闭候选列表
                    .onPreviewKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                        // Only KeyDown events get this far, so one key press acts once rather than
                        // again on release. Returning true consumes the key before the TextField
                        // sees it, while returning false for any other key lets normal typing
                        // through.
                        when (event.key) {
                            // The step is passed on as a signed delta, so clamping or wrapping the
                            // highlighted row is left to onMoveSelection.
                            Key.DirectionDown -> {
                                onMoveSelection(1)
                                true
                            }
                            Key.DirectionUp -> {
                                onMoveSelection(-1)
                                true
                            }
                            // A hardware Enter is consumed here, so onConfirmSelection runs once
                            // for it. The soft keyboard's Search action reaches the same callback
                            // through keyboardActions.
                            Key.Enter -> {
                                onConfirmSelection()
                                true
                            }
                            // Escape only asks for the list to close; the query text and focus are
                            // left unchanged.
                            Key.Escape -> {
                                onCloseAutocomplete()
                                true
                            }
                            else -> false
                        }
                    },
                placeholder = {
                    Text(
                        text = "在配对列表中搜索（名称/设备ID）",
                        style = SymphonyType.SearchHint,
                    )
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = "搜索",
                        tint = LogColors.colorTone4,
                        modifier = Modifier.size(20.dp),
                    )
                },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // The clear button exists only while the query is non-empty, and onClear
                        // alone decides what is reset.
                        IconButton(onClick = onClear) {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "清空搜索",
                                tint = LogColors.colorTone7,
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White.copy(alpha = 0.92f),
                    unfocusedContainerColor = LogColors.colorTone25,
                    focusedIndicatorColor = LogColors.colorTone1.copy(alpha = 0.55f),
                    unfocusedIndicatorColor = LogColors.colorTone24,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onConfirmSelection() }),
            )
            // The list gets the whole autocomplete state plus the pick and "view all" callbacks,
            // and sits 4dp below the field inside the same column.
            if (autocomplete.visible) {
                DeviceListAutocomplete(
                    autocomplete,
                    onSelectSuggestion,
                    onViewAllResults,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                )
            }
        }
    }
}
