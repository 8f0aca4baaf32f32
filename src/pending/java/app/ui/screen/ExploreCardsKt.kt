package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.ExplorePaths
import com.garroro.app.data.explore.PathStore
import app.ui.screen.CardRow
import app.ui.screen.ScriptRow
import app.ui.screen.UiState

@Composable
fun ExploreScreen(state: UiState, onSelectCard: (String) -> Unit, onBackToCards: () -> Unit, onOpenScreen: (String) -> Unit, onRate: (String, String) -> Unit, onPick: ((String) -> Unit)?, onDismiss: ((String) -> Unit)?, onBack: (() -> Unit)?, onAction: ((String) -> Unit)?) {
    // Opening a card returns before the remembers below, so any open script dialog is forgotten
    // and starts empty on return to the list.
    val selectedCard = state.cards.firstOrNull { it.id == state.selectedCardId }
    if (selectedCard != null) {
        CardDetail(selectedCard, state.screensByCardId[selectedCard.id] ?: emptyList(), onOpenScreen, onRate, onBackToCards)
        return
    }
    val pending = remember { mutableStateOf<ScriptRow?>(null) }
    // Keyed on closeRequest, this fires once per new non-null value; the same value set again does
    // not call onBack twice.
    LaunchedEffect(state.closeRequest) {
        if (state.closeRequest != null) onBack?.invoke()
    }
    // Card lists come before orphans, so a screen present in both keeps its card copy.
    val allScreens = remember(state.screensByCardId, state.orphanScreens) {
        (state.screensByCardId.values.flatten() + state.orphanScreens).distinctBy { it.id }
    }
    // A whitespace-only query counts as no query and shows the full lists.
    val query = state.searchQuery.trim()
    val hasQuery = query.isNotEmpty()
    val screensByActivity = remember(allScreens) {
        // The filter above guarantees a non-null activity for the !! here.
        allScreens.filter { it.activity != null }.groupBy { it.activity!! }
    }
    // A screen matches by control id, by its own title, or when any screen with the same activity
    // has a matching title, so all screens of one activity match together. With query "set",
    // "Settings" and "About" under one activity both match.
    val matchingScreenIds = remember(query, allScreens, screensByActivity, state.searchControlScreenIds) {
        if (query.isEmpty()) emptySet() else allScreens.asSequence().filter { screen ->
            screen.id in state.searchControlScreenIds ||
                screen.title.contains(query, ignoreCase = true) ||
                screen.activity?.let { screensByActivity[it] }.orEmpty().any { it.title.contains(query, ignoreCase = true) }
        }.map { it.id }.toSet()
    }
    // A card stays when it matches on its own text or owns at least one matching screen.
    val cardsShown = remember(query, state.cards, matchingScreenIds, state.screensByCardId) {
        if (query.isEmpty()) state.cards else state.cards.filter { card ->
            ExplorePaths.matchCard(card.name, card.description, query) != null ||
                (state.screensByCardId[card.id] ?: emptyList()).any { it.id in matchingScreenIds }
        }
    }
    val screensShown = remember(query, allScreens, matchingScreenIds) {
        if (query.isEmpty()) allScreens else allScreens.filter { it.id in matchingScreenIds }
    }
    val scriptsShown = remember(query, state.scripts) {
        if (query.isEmpty()) state.scripts else state.scripts.filter { ExplorePaths.matchScript(it.title, it.activity, query) != null }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The spinner shows only while nothing has arrived; once any card or screen exists the
        // list renders even while still loading.
        if (state.loading && state.cards.isEmpty() && allScreens.isEmpty()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        else if (state.loadedPackage != null) {
            Text(state.loadedPackage, modifier = Modifier.align(Alignment.Center).padding(20.dp), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
        else {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
                items(cardsShown) { card -> ActionChip(card) { onSelectCard(card.id) } }
                // Screens are listed on their own only during a search; otherwise they are reached
                // through a card.
                if (hasQuery) {
                    items(screensShown) { screen ->
                        Text(screen.title, modifier = Modifier.fillMaxWidth().clickable { onOpenScreen(screen.id) }.padding(8.dp))
                    }
                }
                items(scriptsShown) { script ->
                    Text(script.title, modifier = Modifier.fillMaxWidth().clickable { pending.value = script }.padding(8.dp))
                }
            }
        }
    }
    // Tapping outside only closes the dialog; either button clears it first, then reports the
    // script id.
    pending.value?.let { script ->
        AlertDialog(
            onDismissRequest = { pending.value = null },
            confirmButton = { TextButton(onClick = { pending.value = null; onDismiss?.invoke(script.id) }) { Text("确定") } },
            dismissButton = { TextButton(onClick = { pending.value = null; onPick?.invoke(script.id) }) { Text("取消") } },
            title = { Text(script.title) },
            text = { Text(script.activity.orEmpty()) },
        )
    }
}

@Composable
fun ResultHeader(r: PathStore.SavedPath) {
    Surface(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), shape = RoundedCornerShape(6.dp), color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(if (r.name.isBlank()) "未命名路径" else r.name, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            Spacer(modifier = Modifier.width(8.dp))
            // Unknown statuses fall to the default label; FAILED_BUDGET and FAILED share one
            // label.
            val status = when (r.status) { "VERIFIED"->"跑通过"; "FAILED_BUDGET"->"这次没跑通"; "PARTIAL"->"部分跑通"; "STALE"->"可能有变化 · 建议重扫"; "VERIFYING"->"试跑中"; "FAILED"->"这次没跑通"; else->"已保存 · 可试跑" }
            Text("${r.stepCount} 步 · $status", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
fun ActionChip(s: CardRow, onClick: () -> Unit) {
    // Clip comes before clickable so the ripple stays inside the rounded corners.
    Surface(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.dp).clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick), shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(s.name, style = MaterialTheme.typography.titleSmall)
        }
    }
}
