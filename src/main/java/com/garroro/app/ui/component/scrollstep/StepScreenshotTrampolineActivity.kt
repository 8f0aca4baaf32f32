package com.garroro.app.ui.component.scrollstep

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.scrollstep.internal.ScreenshotCancelListener
import app.scrollstep.internal.ScreenshotDialogClickListener
import app.scrollstep.internal.ScrollStepCallbackHolder
import app.scrollstep.internal.ScrollStepThreads

/**
 * 跳板 Activity：申请截图所需的屏幕授权（MediaProjection），结果回传给脚本侧回调。
 *
 * 链路责任：
 *  1. 接收回调：从 [ScrollStepCallbackHolder] 取脚本侧回调
 *  2. 显示对话框说明：Android 14+ 上系统会弹出"录屏"样式的授权，要解释给用户
 *  3. 申请 MediaProjection：用户同意后，把结果交给 [StepFloatingService]
 *
 * 只做这一件事。回调完成或失败后立即 finish()。
 */
class StepScreenshotTrampolineActivity : Activity() {

    /**
     * Set once a result has been reported; every entry point checks it so the callback fires at
     * most once.
     */
    private var finished = false
    /**
     * Show the explanation dialog at most once per activity instance; later calls go straight to
     * the system prompt.
     */
    private var explainShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // 不显示跳板 Activity 自己的界面——直接透明
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val tv = View(this)
            // Alpha 0, so nothing of this activity is visible behind the dialogs.
            tv.setBackgroundColor(0x00000000)
            setContentView(tv)
        } catch (e: Throwable) {
            Log.e(TAG, "onCreate setup failed", e)
            finishWithResult("无法打开授权界面", false)
            return
        }

        // 没有回调时直接 finish，否则在主线程上继续授权流程
        if (ScrollStepCallbackHolder.callback != null) {
            ScrollStepThreads.launchOnMain { requestCapturePermission() }
            return
        }
        finish()
    }

    fun requestCapturePermission() {
        if (finished || isFinishing) return

        // 如果已经有缓存投影 → 直接复用；不需要显示对话框
        if (ProjectionGate.hasProjection()) {
            // A cached projection counts as success, with a null error message.
            finishWithResult(null, true)
            return
        }

        // Android 14+ 弹系统授权前先解释
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!explainShown && !isFinishing) {
                explainShown = true
                try {
                    if (!isFinishing) {
                        AlertDialog.Builder(this)
                            .setTitle("截图授权说明")
                            .setMessage(
                                "点击「继续」后系统将弹出屏幕授权窗口（看起来像录屏授权）。\n\n" +
                                "这是 Android 系统对截图功能的必要安全校验，" +
                                "并非录制您的屏幕。请放心点击「立即开始」。"
                            )
                            .setPositiveButton("继续", ScreenshotDialogClickListener(this))
                            .setNegativeButton("取消", ScreenshotCancelListener(this))
                            .setCancelable(false)
                            .show()
                    }
                } catch (e: Throwable) {
                    // If the dialog cannot be shown, fall back to the system prompt rather than
                    // failing.
                    Log.w(TAG, "explain dialog failed, start projection directly", e)
                    startProjectionIntent()
                }
            } else {
                startProjectionIntent()
            }
        } else {
            startProjectionIntent()
        }
    }

    fun startProjectionIntent() {
        if (finished || isFinishing) return
        try {
            val mpm = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On Android 14+, the config limits capture to the default display.
                mpm.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay())
            } else {
                mpm.createScreenCaptureIntent()
            }
            startActivityForResult(intent, REQUEST_CODE_PROJECTION)
        } catch (e: Throwable) {
            Log.e(TAG, "start projection failed", e)
            finishWithResult("无法打开屏幕授权：${e.message}", false)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_PROJECTION) return
        if (finished) return
        if (resultCode != RESULT_OK || data == null) {
            finishWithResult("截图功能需要屏幕授权，请点击「立即开始」", false)
            return
        }
        // Re-check here, because once the activity is finishing, onDestroy will report instead.
        if (finished || isFinishing) return
        StepFloatingService.handleProjectionResult(
            this,
            resultCode,
            data
        ) { success, errorMessage -> finishWithResult(errorMessage, success) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_STORAGE_PERMISSION) return
        if (finished) return
        // An empty result array, as from an interrupted request, counts as denied.
        val granted = grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (granted) {
            // 存储权限刚过 → 接着走屏幕录制授权上下文
            requestCapturePermission()
        } else {
            finishWithResult("需要存储权限才能截图，请在应用权限中允许「存储空间」", false)
        }
    }

    fun finishWithResult(errorMessage: String?, success: Boolean) {
        if (finished) return
        finished = true
        // Take the callback and clear the holder before posting it, so that neither this method
        // nor onDestroy can deliver a second result for the same request.
        val callback = ScrollStepCallbackHolder.callback
        ScrollStepCallbackHolder.callback = null
        if (callback != null) {
            ScrollStepThreads.launchOnMain(
                org.lormerex.lormerex.util.CaptureResultRunnable(callback, errorMessage, success)
            )
        }
        try {
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        } catch (e: Throwable) {
            Log.w(TAG, "finish failed", e)
        }
    }

    override fun onDestroy() {
        // If the activity goes away without reporting, such as when the system kills it or the
        // user leaves, report a cancellation so the script side is not left waiting.
        if (!finished) {
            finished = true
            val callback = ScrollStepCallbackHolder.callback
            ScrollStepCallbackHolder.callback = null
            if (callback != null) {
                ScrollStepThreads.launchOnMain(
                    org.lormerex.lormerex.util.CaptureResultRunnable(
                        callback,
                        "截图授权已取消",
                        false
                    )
                )
            }
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "StepScroll-Trampoline"

        /**
         * These codes route results, and any other request code is ignored.
         */
        private const val REQUEST_CODE_PROJECTION = 9001
        private const val REQUEST_CODE_STORAGE_PERMISSION = 9002

        /** Request code of the screen-capture prompt. */
        @JvmField
        val requestCode = REQUEST_CODE_PROJECTION
    }
}
