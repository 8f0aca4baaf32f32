@file:JvmName("ChatMenuKt")

package app.ui

import androidx.compose.runtime.MutableState

/** Entries of the chat menu that its menu actions report. */
enum class ChatMenuItem { NewChat, SessionMcp, ClearChat }

/** A tap on a menu entry: the menu closes, then [onAction] gets the entry. */
fun selectMenuItem(onAction: (ChatMenuItem) -> Unit, expanded: MutableState<Boolean>, item: ChatMenuItem) {
    expanded.value = false
    onAction(item)
}
