package app.overlay

import android.view.WindowManager

/** Window settings the full-screen overlays need on newer Android releases. */
object WindowLayoutParamsHelper {
    /**
     * Android 14: the window lays out under the display cutout and ignores the system bars'
     * insets, so a full-screen overlay covers the whole screen as its sizes assume.
     */
    @JvmStatic
    fun applyAndroid14Flags(params: WindowManager.LayoutParams) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        params.fitInsetsTypes = 0
    }
}
