package app.ui

/** How the chat input bar takes input: typed text, or hold-to-talk voice. */
enum class InputMode { Keyboard, Voice }
