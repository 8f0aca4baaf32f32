/*
 * Builds the home screen's lazy list as a fixed sequence of keyed items, added in display order:
 * profile, an optional account card, workbench, quick actions, recent-tasks title, empty
 * placeholder and menu. Which account card appears depends on the accountState read from
 * loginState. The same MutableState objects and callbacks are handed on to the item composables,
 * so they share the account and upgrade state with this builder.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class HomeScreenBuilder(
    private val profileContent: () -> Unit,
    private val onItemClick: (String) -> Unit,
    private val loginState: MutableState<MineUiState>,
    private val navigator: AccountViewModel,
    private val upgradeState: MutableState<MineUiState>,
    private val quickContent: () -> Unit,
    private val showMenu: Boolean
) : (LazyListScope) -> Unit {

    override operator fun invoke(scope: LazyListScope) {
        val loginStateValue = loginState
        // Each key is a fixed string and must stay unique within the list, because Compose rejects
        // duplicate keys.
        scope.item(
            "profile",
            null,
            { ProfileItem(profileContent, onItemClick, loginStateValue)(this) }
        )
        // Only a NotLoggedIn account gets the login card, which receives the navigator together
        // with both states.
        if (this.loginState.value.accountState is LoginState.NotLoggedIn)
            scope.item(
                "login-card",
                null,
                { ItemContentSlot(navigator, this@HomeScreenBuilder.loginState, upgradeState)(this) }
            )
        // Only a GuestLoggedIn account gets the upgrade entry, which is driven by upgradeState.
        if (this.loginState.value.accountState is LoginState.GuestLoggedIn)
            scope.item(
                "upgrade-entry",
                null,
                { ScanStatusItem(upgradeState)(this) }
            )
        scope.item(
            "workbench",
            null,
            { CallbackListItem(onItemClick)(this) }
        )
        scope.item(
            "quick",
            null,
            { ActionBarItem(quickContent, onItemClick)(this) }
        )
        scope.item(
            "recent-title",
            null,
            ComposableSingletons.recentTasksItemLambda
        )
        // The empty placeholder is always added, and this builder adds no recent task entries.
        scope.item(
            "recent-empty",
            null,
            ComposableSingletons.emptyItemLambda
        )
        // The menu receives the showMenu flag along with the navigator, the click callback and
        // both states.
        scope.item(
            "menu",
            null,
            { CognitionGraphItem(showMenu, navigator, onItemClick, loginState, upgradeState)(this) }
        )
    }
}
