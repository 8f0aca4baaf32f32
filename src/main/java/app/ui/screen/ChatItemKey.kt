package app.ui.screen

/**
 * Which chat-level sheet is selected for the header: Model is the model selection sheet; the others
 * are the session panels of the "more" menu, in its order (ChatSessionMenuLabels index = ordinal).
 */
enum class ChatItemKey { Model, Files, Memory, Skills, Mcp }
