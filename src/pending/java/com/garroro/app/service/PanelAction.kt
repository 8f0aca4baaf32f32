/*
 * Runs one of two floating-ball menu actions, chosen by an integer kind. Kind 0 starts a precise
 * point pick: a highlighted anchor for a coordinate click is placed at screen centre in the
 * recorder session's window and kept as the session's pending pick. Any other kind builds a
 * preferences popup with verify-mode rows, an opacity slider and a size slider. The popup is
 * measured, placed near the ball and added to the controller's window manager as its only popup.
 */
package com.garroro.app.service

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.UserAction
import kotlin.math.max
import kotlin.math.roundToInt
import app.overlay.OverlayOpacity
import app.overlay.OverlayScale
import app.bridge.DeviceFunction

/** 悬浮面板动作：0 = 开始精准选点，其他 = 显示使用偏好面板 */
class PanelAction(private val kind: Int, private val owner: FloatingPanelController) : () -> Unit {
    override fun invoke() {
        val fp = owner
        when (kind) {
            0 -> {
    val callbacks = fp.callbacks
    val mode = fp.ballMode
    // The chosen ball mode is copied to the service before any check, so it applies even when the
    // pick is refused.
    callbacks.service.ballMode = mode
    if (callbacks.service.isRecording && ActionRecorder.recordMode.value == RecordMode.PRECISION) {
        val session = callbacks.service.recorderSession
        if (session == null) {
            Toast.makeText(callbacks.service, "可视化层未就绪，请稍后重试", Toast.LENGTH_SHORT).show()
        } else {
            val modeName = if (mode == ActivityClassSupplier.WIDGET) "控件模式" else "普通模式"
            Toast.makeText(callbacks.service, "拖动球体到目标位置后松手确认（$modeName）", Toast.LENGTH_SHORT).show()
            // The start point is the centre of the service's screen, for example (540, 1170) on a
            // 1080×2340 screen.
            val x = callbacks.service.screenWidth / 2f
            val y = callbacks.service.screenHeight / 2f
            val callback = FloatingBallHandler(callbacks.service, 0)
            val safety = DeviceFunction(1)
            // 清除上一次未完成的选点
            if (session.pendingPick != null) session.clearPendingPick()
            if (session.windowManager == null) {
                session.windowManager = session.service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            }
            // The centre is clamped to the session's freshly read screen size, keeping at least 1
            // as the maximum; for example, a width of 1080 allows x values from 0 to 1079.
            session.refreshScreenSize()
            val safeMaxX = (session.screenWidth - 1).coerceAtLeast(1).toFloat()
            val sx = x.coerceIn(0f, safeMaxX)
            session.refreshScreenSize()
            val safeMaxY = (session.screenHeight - 1).coerceAtLeast(1).toFloat()
            val sy = y.coerceIn(0f, safeMaxY)
            val timestamp = System.currentTimeMillis()
            val action = UserAction(
                type = ActionType.CLICK,
                x = sx, y = sy, timestamp = timestamp,
                captureResult = null,
                expectedState = null,
            )
            val touchSpec = RecorderSession.TouchSpec(0, sx, sy, action, RecorderSession.AnchorMode.COORDINATE, RecorderSession.MatchLevel.MEDIUM, -1, true)
            val bounds = session.anchorBounds(touchSpec)
            val anchorLp = RecorderSession.anchorLayoutParams(bounds)
            val anchorView = session.StepHighlight(session.service, touchSpec, bounds.left, bounds.top, -1)
            // The pending pick is recorded only after the anchor view is actually added; if adding
            // fails, the pick stays null so no half-built pick is left.
            try {
                session.windowManager?.addView(anchorView, anchorLp)
                session.pendingPick = RecorderSession.PendingPick(touchSpec, anchorLp, anchorView, callback, safety)
            } catch (e: Exception) {
                session.pendingPick = null
            }
        }
    } else {
        Toast.makeText(callbacks.service, "请先在精准模式下开始录制", Toast.LENGTH_SHORT).show()
    }
    // The menu closes on every kind 0 path, including the refusal toasts.
    fp.closeMenu()
}
            else -> {
    // The menu is hidden first; with no ball layout params there is nothing to anchor the popup
    // to, so the action stops here.
    fp.hideMenu()
    val p = fp.ballParams ?: return
    val owner = fp.callbacks.service.verifyMode
    val dialog = LinearLayout(fp.context).apply {
        orientation = LinearLayout.VERTICAL
        background = fp.roundedBackground(12f, Color.argb(246, 36, 39, 48))
        setPadding(fp.dp(12f), fp.dp(10f), fp.dp(12f), fp.dp(10f))
    }
    dialog.addView(TextView(fp.context).apply { text = "用户使用偏好"; setTextColor(Color.WHITE); textSize = 16f })
    dialog.addView(TextView(fp.context).apply { text = "步骤验证"; setTextColor(0xCCFFFFFF.toInt()); textSize = 12f; setPadding(0, fp.dp(6f), 0, fp.dp(4f)) })
    dialog.addView(FloatingPanelController.verifyOptionRow(owner, fp, VerifyMode.AUTO, "自动验证", "点击 ▶ 后自动执行并判定"))
    dialog.addView(FloatingPanelController.verifyOptionRow(owner, fp, VerifyMode.MANUAL, "手动验证", "点击 ▶ 后显示 √ / X 面板手动确认"))
    dialog.addView(fp.sectionTitle("组件透明度", top = 10f))
    val opacityValue = TextView(fp.context).apply { setTextColor(Color.WHITE); textSize = 13f; gravity = Gravity.CENTER; layoutParams = LinearLayout.LayoutParams(fp.dp(44f), LinearLayout.LayoutParams.WRAP_CONTENT) }
    // Opacity comes from the in-memory cache if it is set, otherwise from preferences clamped to
    // 0.1–1, and that value is then cached for later calls.
    val cachedOpacity = OverlayOpacity.cached
    val opacity: Float
    if (cachedOpacity != null) {
        opacity = cachedOpacity.toFloat()
    } else {
        opacity = fp.context.applicationContext
            .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .getFloat("alpha", 1f)
            .coerceIn(0.1f, 1f)
        OverlayOpacity.cached = opacity
    }
    opacityValue.text = "${(opacity.coerceIn(0.1f, 1f) * 100f).roundToInt()}%"
    // Progress 0–90 maps to opacity 0.1–1.0; for example, opacity 0.55 gives progress 45 and the
    // label 55%.
    val opacitySeek = SeekBar(fp.context).apply { layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); max = 90; progress = ((opacity.coerceIn(0.1f, 1f) - 0.1f) * 100f).roundToInt().coerceIn(0, 90); setOnSeekBarChangeListener(OpacitySeekListener(opacityValue, this)) }
    dialog.addView(LinearLayout(fp.context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL; setPadding(fp.dp(2f), 0, 0, fp.dp(2f)); addView(opacitySeek); addView(opacityValue) })
    dialog.addView(fp.sectionTitle("组件大小", top = 8f))
    val scaleValue = TextView(fp.context).apply { setTextColor(Color.WHITE); textSize = 13f; gravity = Gravity.CENTER; layoutParams = LinearLayout.LayoutParams(fp.dp(44f), LinearLayout.LayoutParams.WRAP_CONTENT) }
    val scale = OverlayScale.getScale(fp.context)
    scaleValue.text = OverlayScale.formatPercent(scale)
    // Progress 0–100 maps to scale 0.5–1.5, so a scale of 1.0 gives progress 50.
    val scaleSeek = SeekBar(fp.context).apply { layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); max = 100; progress = ((scale.coerceIn(0.5f, 1.5f) - 0.5f) * 100f).roundToInt().coerceIn(0, 100); setOnSeekBarChangeListener(ScaleSeekListener(scaleValue, this)) }
    dialog.addView(LinearLayout(fp.context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL; setPadding(fp.dp(2f), 0, 0, fp.dp(4f)); addView(scaleSeek); addView(scaleValue) })

    // The first, unconstrained pass finds the natural size, and the width is raised to at least
    // 260dp. The second, exact pass makes the layout use that width and height before the window
    // is sized to them.
    dialog.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
        android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
    )
    val w = max(dialog.measuredWidth, fp.dp(260f))
    val h = dialog.measuredHeight
    dialog.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(h, android.view.View.MeasureSpec.EXACTLY)
    )
    val lp = FloatingPanelController.createPopupParams(w, h)
    fp.positionNear(p, lp, w, h)
    // Any existing popup is removed before the new one is recorded, so the controller holds at
    // most one popup.
    fp.removePopup()
    fp.popupView = dialog
    fp.popupLayoutParams = lp
    // If the window cannot be added, both popup fields are reset so later removal does not touch a
    // view that was never attached.
    try { fp.windowManager.addView(dialog, lp) } catch (e: Exception) { fp.popupView = null; fp.popupLayoutParams = null; fp.onPopupAddFailed() }
}
        }
    }
}
