package chatparts

/** State of one agent tool call as the chat shows it (see aichat.toolStatusOf). */
enum class ToolStatus { Running, Done, Failed, Interrupted }
