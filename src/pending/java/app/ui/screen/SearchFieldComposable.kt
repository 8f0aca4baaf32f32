/*
 * Shows a trailing action for a search field that is enabled only when the query holds real text.
 */
package app.ui.screen

import actions.StateCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun SearchFieldComposable(
    query: MutableState<String>,
    placeholder: String,
    onQueryChange: (String) -> Unit)
{
    // The callback is rebuilt only when query or onQueryChange changes. Enabled needs a non-blank
    // query whose trimmed text differs from the placeholder, so with placeholder "Search" the
    // query " Search " is disabled.
    T.P_2.a(
            onClick = remember(query, onQueryChange) { StateCallback(onQueryChange, query, 1) },
            enabled = !query.value.isBlank() && query.value.trim() != placeholder,
            content = SearchFieldLambdas.toTrailing
    )
}
