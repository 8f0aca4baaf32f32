package app.update

import java.io.File

/**
 * State of the app self-update. The coordinator reports ScriptRequest, Progress, Ready and Error;
 * the update dialog matches on their bases Available, Downloading, ReadyToInstall and Failed.
 */
sealed class UpdateState {
    data object Idle : UpdateState()
    data object Checking : UpdateState()
    data object Latest : UpdateState()

    open class Available(val info: AppUpdateResponse, val force: Boolean) : UpdateState()

    /** An offered update; startUpdate takes its version code and name. */
    class ScriptRequest(info: AppUpdateResponse, force: Boolean) : Available(info, force) {
        val requestCode: Int get() = info.versionCode
        val requestVersion: String? get() = info.versionName
    }

    open class Downloading(val progress: Float, val force: Boolean) : UpdateState()

    class Progress(progress: Float, force: Boolean) : Downloading(progress, force)

    open class ReadyToInstall(val force: Boolean) : UpdateState()

    /** The downloaded, checked package waiting for the install. */
    class Ready(force: Boolean, val apk: File, val updateInfo: AppUpdateResponse) : ReadyToInstall(force)

    open class Failed(val message: String, val force: Boolean) : UpdateState()

    class Error(message: String, force: Boolean) : Failed(message, force)
}
