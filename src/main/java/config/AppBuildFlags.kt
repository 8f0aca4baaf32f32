package config

/** Build-level switches of the script runtime. */
object AppBuildFlags {
    /** This build runs scripts in the host process through the upstream engine. */
    const val isHostExecutionBuild: Boolean = true
}
