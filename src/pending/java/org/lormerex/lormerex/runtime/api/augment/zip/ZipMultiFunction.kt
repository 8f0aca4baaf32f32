/*
 * Runs one of four actions, chosen by the integer fixed at construction, and casts the stored
 * object and both arguments to the types that action needs. Case 0 passes a codec result to
 * ZipNativeObject, and case 2 binds a locator candidate to a step component and then refreshes the
 * dialog label. Every other value trims a name and, when it is non-empty, launches a coroutine
 * that renames a chat session. Case 1 builds a full-screen preview of a cropped bitmap over a
 * blurred backdrop, with a note field and two buttons, and adds it through the window manager; a
 * null bitmap or a failed add runs the overlay's failure and dialog callbacks instead.
 */
package org.lormerex.lormerex.runtime.api.augment.zip

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.viewModelScope

import app.dispatch.ScrollActionTask
import app.floating.dispatch.DispatchFunction
import app.floating.dispatch.DispatchFunctionB
import kotlin.jvm.functions.Function2
import app.scrollstep.internal.BitmapBlur
import app.scrollstep.internal.CropOverlay
import app.scrollstep.internal.FocusBackgroundListener
import app.ui.GenericAction
import app.ui.screen.AiChatViewModel
import app.ui.screen.RenameSessionCoroutine
import app.work.db.WrappedInvoker

import codec.Codec

import com.garroro.app.data.explore.ExploreLambda
import com.garroro.app.ui.component.scrollstep.ControlLocatorCandidate
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepConfigDialog
import com.garroro.app.ui.component.scrollstep.StepDrawables

import runtime.CoroutineBuilders

/**
 * Two-argument callback; [zipSeg1] selects the action performed on [zipSeg0].
 */
class ZipMultiFunction(seg0: Any?, @JvmField val zipSeg1: Int) : Function2 {
    @JvmField val zipSeg0: Any? = seg0
    override fun invoke(a: Any?, b: Any?): Any? {
        return when (zipSeg1) {
            0 -> ZipNativeObject.handleCodecCallback(zipSeg0 as ZipNativeObject, a, b as Codec?)
            1 -> {
                val bitmap = a as Bitmap?
                var blurredBg = b as Bitmap?
                val overlay = zipSeg0 as CropOverlay
                if (bitmap != null) {
                    // When no background is passed in, one is built: first by drawing the crop
                    // layout into a bitmap and blurring it, then, if that gives null, by scaling
                    // the cropped bitmap to screen size and blurring that.
                    if (blurredBg == null) {
                        val layout = overlay.cropLayout
                        val fullBitmap = layout?.let {
                            // A width or height of zero or less, as on a view not yet laid out,
                            // falls back to the screen size; e.g. a 0x0 layout on a 1080x2400
                            // screen is drawn at 1080x2400.
                            val w = if (it.width > 0) it.width else overlay.screenWidth
                            val h = if (it.height > 0) it.height else overlay.screenHeight
                            // runCatching turns any exception from measuring, allocating or
                            // drawing into null, which sends control to the cropped-bitmap
                            // fallback.
                            if (w > 0 && h > 0) runCatching {
                                // A view without a size is measured and laid out at exactly w by h
                                // here, so that draw has bounds to render into.
                                if (it.width <= 0 || it.height <= 0) { it.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)); it.layout(0, 0, w, h) }
                                val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                                it.draw(Canvas(bmp)); bmp
                            }.getOrNull() else null
                        }
                        blurredBg = fullBitmap?.let { BitmapBlur.blurBitmap(it, 0.22f, 10) }
                        if (blurredBg == null) {
                            overlay.croppedBitmap?.let { src -> runCatching { BitmapBlur.blurBitmap(Bitmap.createScaledBitmap(src, overlay.screenWidth, overlay.screenHeight, true), 0.22f, 10) }.getOrNull() }?.also { blurredBg = it }
                        }
                    }
                    // The crop layout is removed whether or not a background was found, before the
                    // preview is built.
                    overlay.removeCropLayout()
                    val service = overlay.service
                    val previewLayout = FrameLayout(service).apply {
                        setBackgroundColor(Color.BLACK)
                        // The backdrop image is only added when a blurred bitmap exists; otherwise
                        // the preview shows plain black.
                        blurredBg?.let { bg -> addView(ImageView(service).apply { setImageBitmap(bg); scaleType = ImageView.ScaleType.FIT_XY; layoutParams = FrameLayout.LayoutParams(-1, -1) }) }
                    }
                    // All sizes below are dp values scaled by density; at a density of 3, the 14
                    // dp card corner becomes 42 px and the 10 dp padding becomes 30 px.
                    val dp = overlay.density
                    val container = LinearLayout(service).apply {
                        orientation = LinearLayout.VERTICAL
                        background = StepDrawables.roundedRect(Color.WHITE, (14 * dp).toInt(),null, DispatchFunction(overlay,21),12)
                        val p = (10 * dp).toInt(); setPadding(p, p, p, p)
                        // The card is 88% of the screen width and wraps its content in height
                        // (-2); a 1080 px wide screen gives 950 px.
                        layoutParams = FrameLayout.LayoutParams((overlay.screenWidth * 0.88f).toInt(), -2).apply {
                            gravity = Gravity.CENTER; val m = (20 * dp).toInt(); setMargins(m, m, m, m)
                        }
                        elevation = 12 * dp; translationZ = 4 * dp
                        // The card starts transparent at 90% scale, and the animation started
                        // after the window add brings it to full opacity and size.
                        alpha = 0f; scaleX = 0.9f; scaleY = 0.9f
                    }
                    val imgContainer = FrameLayout(service).apply {
                        background = StepDrawables.roundedRect(Color.parseColor("#F5F5F5"), (8 * dp).toInt(),null,  DispatchFunctionB(overlay,21),12)
                        setPadding((8 * dp).toInt(), (8 * dp).toInt(), (8 * dp).toInt(), (8 * dp).toInt())
                        layoutParams = LinearLayout.LayoutParams(-1, -2)
                    }
                    imgContainer.addView(ImageView(service).apply {
                        // maxHeight caps the image at half the screen height, and adjustViewBounds
                        // keeps its aspect ratio within that cap.
                        setImageBitmap(bitmap); adjustViewBounds = true; scaleType = ImageView.ScaleType.FIT_CENTER; maxHeight = (overlay.screenHeight * 0.5f).toInt()
                        layoutParams = FrameLayout.LayoutParams(-1, -2).apply { gravity = Gravity.CENTER }
                    })
                    container.addView(imgContainer)
                    val rem = LinearLayout(service).apply {
                        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                        val p = (4 * dp).toInt(); setPadding(p, (12 * dp).toInt(), p, p)
                    }
                    rem.addView(TextView(service).apply { text = "图片备注："; textSize = 13f; setTextColor(Color.parseColor("#333333")) })
                    val radius = (8 * dp).toInt()
                    // The two backgrounds differ only in border colour; the field starts with the
                    // normal one, and both are handed to the focus listener.
                    val normal = StepDrawables.roundedRect(Color.WHITE, radius, Color.parseColor("#dddddd"), WrappedInvoker(overlay,15), 8)
                    val focused = StepDrawables.roundedRect(Color.WHITE, radius, Color.parseColor("#007aff"), ExploreLambda(overlay,16), 8)
                    val et = EditText(service).apply {
                        hint = "请输入图片备注"; textSize = 13f; setTextColor(Color.parseColor("#333333"))
                        setHintTextColor(Color.parseColor("#bbbbbb")); background = normal
                        val p = (10 * dp).toInt(); setPadding(p, radius, p, radius)
                        // Width 0 with weight 1 lets the field take the row width left after the
                        // label.
                        layoutParams = LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = radius }
                        onFocusChangeListener = FocusBackgroundListener(this, focused, normal)
                    }
                    rem.addView(et)
                    container.addView(rem)
                    container.addView(LinearLayout(service).apply {
                        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER
                        val p = (4 * dp).toInt(); setPadding(0, p, 0, p)
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = (10 * dp).toInt() }
                        // Both buttons have weight 1, so they split the row equally; the confirm
                        // action receives the note field, the overlay and the bitmap.
                        addView(overlay.createButton(service, "返回编辑", false, ScrollActionTask(overlay, 5)).apply {
                            layoutParams = LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = p }
                        })
                        addView(overlay.createButton(service, "确认图片", true, GenericAction(3, et, overlay, bitmap)).apply {
                            layoutParams = LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = p }
                        })
                    })
                    previewLayout.addView(container)
                    try {
                        // The preview is stored on the overlay only after the window add returns
                        // without throwing.
                        overlay.windowManager.addView(previewLayout, CropOverlay.createLayoutParams()); overlay.previewLayout = previewLayout
                        container.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(PathInterpolator(0.16f, 1f, 0.3f, 1f)).start()
                    } catch (e: Throwable) { blurredBg?.recycle(); overlay.onFailure?.invoke(); overlay.dialog?.invoke() }
                } else { blurredBg?.recycle(); overlay.removeCropLayout(); overlay.onFailure?.invoke(); overlay.dialog?.invoke() }
                Unit
            }
            2 -> {
                val comp = a as StepComponent
                val candidate = b as ControlLocatorCandidate
                val dlg = zipSeg0 as StepConfigDialog
                val ctrl = dlg.controller
                ctrl.bindControl(comp, candidate)
                // The label is refreshed after the binding call, using the same component.
                dlg.updateTargetLabel(comp)
                Unit
            }
            else -> {
                val id = a as String
                val name = b as String
                val vm = zipSeg0 as AiChatViewModel
                // Only surrounding whitespace is dropped: " Notes " is saved as "Notes", while a
                // blank name such as "  " trims to empty and launches nothing.
                val newTitle = name.trim()
                if (newTitle.isNotEmpty()) CoroutineBuilders.launch(vm.viewModelScope, null, null, RenameSessionCoroutine(vm, id, newTitle, null), 3)
                Unit
            }
        }
    }
}
