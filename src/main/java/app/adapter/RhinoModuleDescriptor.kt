package app.adapter

/**
 * Describes one Pro Rhino module. By default there is no host asset, no injection triggers and no
 * member required on an existing global.
 */
data class RhinoModuleDescriptor(
    val globalName: String,
    val proAssetKey: String,
    val proSourcePath: String,
    val lormeRex6Coverage: InjectMode,
    val hostAssetPath: String? = null,
    val notes: String,
    val injectionTriggers: Set<EngineMode> = emptySet(),
    val requiredMemberOnExistingGlobal: String? = null,
) {
    /**
     * The Java form of the default arguments: a set bit of defaultsMask takes that parameter's
     * default (16 hostAssetPath, 64 injectionTriggers, 128 requiredMemberOnExistingGlobal).
     */
    constructor(
        globalName: String,
        proAssetKey: String,
        proSourcePath: String,
        lormeRex6Coverage: InjectMode,
        hostAssetPath: String?,
        notes: String,
        injectionTriggers: Set<EngineMode>?,
        requiredMemberOnExistingGlobal: String?,
        defaultsMask: Int,
    ) : this(
        globalName,
        proAssetKey,
        proSourcePath,
        lormeRex6Coverage,
        if (defaultsMask and 16 != 0) null else hostAssetPath,
        notes,
        if (defaultsMask and 64 != 0 || injectionTriggers == null) emptySet() else injectionTriggers,
        if (defaultsMask and 128 != 0) null else requiredMemberOnExistingGlobal,
    )
}
