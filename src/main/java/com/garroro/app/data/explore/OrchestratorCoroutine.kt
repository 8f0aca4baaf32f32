package com.garroro.app.data.explore

/** Where [ExploreRunner] pushes each event of a skill-store flow. */
typealias OrchestratorCoroutine = suspend (SkillStoreFlowEvent) -> Unit
