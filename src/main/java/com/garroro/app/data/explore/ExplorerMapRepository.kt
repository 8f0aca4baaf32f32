package com.garroro.app.data.explore

/** The explore map entries store (explorer_map_entries) that the agent's map tools read and write. */
typealias ExplorerMapRepository = ExploreSessionCreator
