package app.ui.screen

/** The workspace's file tabs and commit rows, under the names the job classes use. */
typealias FileTab = WorkspacePanelKind
typealias ProjectFileTab = WorkspacePanelKind
typealias GitCommit = WorkspaceGitCommitItem
typealias WorkspaceTab = WorkspacePanelKind
typealias WorkspaceDeviceInfo = WorkspaceDeviceItem
