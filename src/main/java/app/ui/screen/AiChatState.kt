package app.ui.screen

/** Which session panel of the AI chat is open (AiChatSessionPanels); NONE shows none. */
enum class AiChatState { NONE, THINKING_PANEL, MODEL_PANEL, FILES_PANEL, SKILLS_PANEL, SESSION_MCP_PANEL, MCP_PANEL, MEMORY_PANEL }
