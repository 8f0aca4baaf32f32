package com.garroro.app.data.explore

/** Host-side effects of the skill-store flow, implemented by [ExplorerSkillStoreBridge]. */
interface ExplorePorts {
    fun log(message: String)

    suspend fun askConsent(packageName: String, label: String): Boolean

    suspend fun hasTargetEntry(packageName: String): Boolean

    suspend fun addTargetEntry(packageName: String)

    suspend fun writeExploreMap(skillPack: SkillPackValidator.ValidatedSkillPack, generation: SkillPackGeneration?)

    suspend fun generateSkillPack(goal: String, sessionDigest: String, ledgerContext: List<String>?): VerifyOutcome

    suspend fun hasMapEntry(packageName: String): Boolean
}
