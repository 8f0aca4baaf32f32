/*
 * Builds the home list as a function object that the caller passes as lazy-list content. Each call
 * adds, in a fixed order, the assistant, privacy-gate and scan-entry items, then a notice if there
 * is one, then exactly one of four sections: error, loading, empty, or feed. All state is held by
 * the caller and passed in. searchText is shared by the summary head, the search field and the
 * empty-result item, so an edit in the field shows up in all three. onScanClick is handed both to
 * the scan entry and to every feed row.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.garroro.app.data.explore.ExplorerPrivacyStore
import com.garroro.app.data.explore.ExploreFeedBuilder
import com.garroro.app.data.explore.ExplorerScanCoordinator

internal class HomeContent(
    private val notice: String?,
    private val homeState: ExploreHomeViewModel.UiState,
    private val searchResult: ExploreFeedBuilder.Feed?,
    private val fallbackResult: ExploreFeedBuilder.Feed?,
    private val assistantState: ConnectionViewModel.AssistantState,
    private val assistantVisible: MutableState<Boolean>,
    private val privacyPolicy: ExplorerPrivacyStore.Consent,
    private val onPrivacyAccept: () -> Unit,
    private val onPrivacyDecline: (String) -> Unit,
    private val scanQuery: String,
    private val scanTitle: String,
    private val scanRecord: ExplorerScanCoordinator.ExploreFilter,
    private val onScanClick: () -> Unit,
    private val onScanLongClick: () -> Unit,
    private val onSearchOpen: () -> Unit,
    private val onSearchClose: () -> Unit,
    private val onNoticeDismiss: () -> Unit,
    private val searchText: MutableState<String>,
    private val onItemClick: (String) -> Unit,
    private val onItemLongClick: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item("assistant-face") {
            PickerItemContent(assistantState = assistantState, assistantVisible = assistantVisible)
        }
        scope.item("privacy-gate") {
            ToggleItemContent(
                onPrivacyAccept = onPrivacyAccept,
                privacyPolicy = privacyPolicy,
                onPrivacyDecline = onPrivacyDecline,
            )
        }
        scope.item("scan-entry") {
            ActionCardItemContent(
                scanQuery = scanQuery,
                scanTitle = scanTitle,
                scanRecord = scanRecord,
                privacyPolicy = privacyPolicy,
                onScanClick = onScanClick,
                onScanLongClick = onScanLongClick,
                onSearchOpen = onSearchOpen,
                onSearchClose = onSearchClose,
            )
        }
        // The notice item is added only when notice is non-null, so it appears or disappears
        // between compositions without changing the keys of the items around it.
        notice?.let {
            scope.item("home-notice") {
                TitleItemContent(
                    notice = it,
                    onNoticeDismiss = onNoticeDismiss,
                )
            }
        }
        when {
            // The branches are checked in order, so an error wins even while loading or when a
            // feed is present.
            homeState.error != null -> {
                scope.item("home-error") { MessageItemContent(homeState = homeState) }
            }

            // The loading item is shown only when no feed has arrived yet. For example, if loading
            // is true and searchResult holds 3 invitations, control falls through to the else
            // branch, and the old rows stay visible during the reload.
            homeState.loading && searchResult == null -> {
                scope.item(key = "home-loading", content = TipsButtons.itemContent)
            }

            // This branch is reached with a null searchResult only when the state is not loading,
            // so EmptyItemContent must accept null as well as a feed with no invitations.
            searchResult == null || searchResult.invitations.isEmpty() -> {
                scope.item("home-empty") {
                    EmptyItemContent(searchResult = searchResult, scanTitle = scanTitle)
                }
            }

            else -> {
                // The filtered feed is shown when present; otherwise the full feed.
                val visibleFeed = fallbackResult ?: searchResult
                scope.item("home-head") {
                    SummaryItemContent(
                        searchResult = searchResult,
                        visibleFeed = visibleFeed,
                        searchText = searchText,
                    )
                }
                scope.item("home-search") {
                    SearchFieldItemContent(searchText = searchText)
                }
                // fallbackResult can be empty even though searchResult is not, for example when a
                // search matches nothing. In that case this item is added, and the items call
                // below adds no rows.
                if (visibleFeed.invitations.isEmpty()) {
                    scope.item("home-search-empty") {
                        EmptyResultItemContent(searchText = searchText)
                    }
                }
                // Each row is keyed by invitationId, so ids must be unique within the feed,
                // because Compose lazy lists reject duplicate keys. A null contentType puts every
                // row in a single reuse pool.
                scope.items(
                    items = visibleFeed.invitations,
                    key = { it.invitationId },
                    contentType = { null },
                ) { invitation ->
                    ExploreListItemContent(
                        invitation = invitation,
                        onItemClick = onItemClick,
                        onItemLongClick = onItemLongClick,
                        onScanClick = onScanClick,
                    )
                }
            }
        }
    }
}
