/*
 * Runs a two-argument callback whose behaviour is chosen by kind. Kind 0 treats both inputs as
 * template matches and passes them to MatchingResult.handleMatchPair. Any other kind treats the
 * inputs as a screenshot result for a crop overlay. The constructor arguments are cast on each
 * call, so a kind that does not match them throws ClassCastException.
 */
package org.lormerex.lormerex.runtime.api.augment.images

import app.scrollstep.internal.CropOverlay

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import kotlin.jvm.internal.Ref

import org.lormerex.lormerex.core.image.TemplateMatching

import com.garroro.app.ui.component.scrollstep.ProjectionGate

/**
 * 图像结果处理函数
 *
 */
class ImageResultHandler(
    private val arg1: Any?,
    private val arg2: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(m1: Any?, m2: Any?): Any? = when (kind) {
        0 -> {
            // 图像匹配结果处理
            val first = m1 as TemplateMatching.Match
            val second = m2 as TemplateMatching.Match
            // Whatever handleMatchPair returns becomes this callback's result.
            @Suppress("UNCHECKED_CAST")
            MatchingResult.handleMatchPair(
                arg1 as Ref.ObjectRef<*>,
                arg2 as (Any?, Any?) -> Any?,
                first,
                second
            )
        }
        else -> {
            // 截图回调处理
            val cropOverlay = arg1 as CropOverlay
            val context = arg2 as Context
            val bmp = m1 as Bitmap?
            val errMsg = m2 as String?
            if (bmp != null) {
                // If opening the cropper throws, capturing is cleared and onFailure runs before
                // the error toast.
                try {
                    cropOverlay.showCropper(bmp)
                } catch (t: Throwable) {
                    cropOverlay.capturing = false
                    cropOverlay.onFailure?.invoke()
                    Toast.makeText(context, "打开裁剪失败：${t.message}", Toast.LENGTH_LONG).show()
                }
            } else {
                cropOverlay.capturing = false
                cropOverlay.onFailure?.invoke()

                // An error starting with NEED_MEDIA_PROJECTION: shows the text after that prefix
                // and then requests media projection. A null error shows the default retry message
                // and makes no request.
                val needMp = errMsg?.startsWith("NEED_MEDIA_PROJECTION:") == true
                val msg = errMsg?.removePrefix("NEED_MEDIA_PROJECTION:") ?: "截图失败，请重试"
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                if (needMp) {
                    ProjectionGate.requestMediaProjection()
                }
            }
            // This branch always returns Unit.
            Unit
        }
    }
}
