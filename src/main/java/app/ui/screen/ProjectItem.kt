package app.ui.screen

/** The console's list item (a workspace project or an installed app) under the name most files use. */
typealias ProjectItem = ConsoleProjectItem
