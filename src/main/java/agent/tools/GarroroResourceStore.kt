package agent.tools

/** The session workspace (garroro://workspace/) that map_export writes to and note_parse reads from. */
typealias GarroroResourceStore = WorkspacePaths
