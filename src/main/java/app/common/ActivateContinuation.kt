package app.common

/** The shell command that starts the privileged virtual-screen helper from the app's apk. */
object ActivateContinuation {
    /**
     * app_process runs HelperMain from [sourceDir] under the process name HelperMain looks for
     * when it stops an older helper; the nonce follows on stdin.
     */
    fun buildStartCommand(sourceDir: String, uid: Int, packageName: String, pin: String): String =
        "CLASSPATH=$sourceDir app_process /system/bin --nice-name=$packageName:virtualscreen " +
            "com.garroro.app.virtualscreen.HelperMain $packageName $uid $pin 1"
}
