package app.license2

/** Which chat a message list belongs to; rows of the main chat carry source "main". */
enum class AiChatScope { Main }
