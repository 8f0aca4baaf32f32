package agent.tools

/** The session workspace store that project_save reads garroro://workspace/ sources from. */
typealias ResourceStore = WorkspacePaths
