package app.ui.screen

/** Which chat-level sheet is selected for the header: Model is the model selection sheet. */
enum class ChatItemKey { Model }
