package app.ui

import agent.tools.ChatFilesBrowser

// The names the chat's file sheet (AiChatFilesSheet) reads a workspace entry by.
val ChatFilesBrowser.Entry.path: String get() = relativePath
val ChatFilesBrowser.Entry.isDir: Boolean get() = isDirectory
val ChatFilesBrowser.Entry.size: Long get() = sizeBytes
val ChatFilesBrowser.Entry.modified: Long get() = modifiedAt
