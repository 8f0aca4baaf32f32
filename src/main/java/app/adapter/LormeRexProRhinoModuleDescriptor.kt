package app.adapter

/**
 * Describes one Pro Rhino module. By default there is no host asset, no injection triggers and no
 * member required on an existing global.
 */
data class LormeRexProRhinoModuleDescriptor(
    val globalName: String,
    val proAssetKey: String,
    val proSourcePath: String,
    val lormeRex6Coverage: InjectMode,
    val hostAssetPath: String? = null,
    val notes: String,
    val injectionTriggers: Set<EngineMode> = emptySet(),
    val requiredMemberOnExistingGlobal: String? = null,
)
