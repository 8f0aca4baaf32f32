package app.update

/**
 * The host APK installer the coordinator is built with (its log tag is "HostApkInstaller");
 * [Dist] is the outcome of handing an update package to the system installer.
 */
class HostApkInstaller {
    sealed class Dist {
        data object Success : Dist()
        data object UnknownSources : Dist()
        class Error(val message: String) : Dist()
    }
}
