package app.ui.screen

import com.garroro.app.data.explore.CodeTextFormatter

/** How an import into the explore script store ended (created, updated or unchanged), under the name the workspace import uses. */
typealias CanonicalScriptSaveOutcome = CodeTextFormatter.ImportOutcome
