/*
 * Turns seek bar progress into an overlay alpha between 0.1 and 1 and shows it as a percentage. On
 * user drags it also writes the value to OverlayOpacity.cached and to shared preferences, then
 * sends an APPLY_OPACITY intent to each of the two floating services whose running flag is set.
 */
package com.garroro.app.service

import android.content.Context
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import kotlin.math.roundToInt
import app.overlay.OverlayOpacity

/**
 * 悬浮组件透明度拖动监听。
 * 写入透明度后通知正在运行的 StepFloatingService / FloatingSliderBService 应用新透明度。
 */
class OpacitySeekListener(
    private val valueText: TextView,
    private val seekBar: SeekBar
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 45 gives 0.55 and shows "55%"; anything above 90 is clamped to 1.0, and
        // progress 0 gives the 0.1 floor.
        val value = (0.1f + progress / 100f).coerceIn(0.1f, 1f)
        valueText.text = "${(value.coerceIn(0.1f, 1f) * 100).roundToInt()}%"
        // Programmatic setProgress calls update only the label, so setting the initial position
        // does not rewrite preferences or notify the services.
        if (fromUser) {
            val ctx = this.seekBar.context
            val alpha = value.coerceIn(0.1f, 1f)
            OverlayOpacity.cached = alpha
            ctx.applicationContext.getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
                .edit().putFloat("alpha", alpha).apply()
            // 通知 StepFloatingService（若在运行）
            val appCtx = ctx.applicationContext
            // Checking running first means the opacity update never starts a service that is not
            // already running.
            if (com.garroro.app.ui.component.scrollstep.StepFloatingService.running) {
                appCtx.startService(Intent(appCtx, com.garroro.app.ui.component.scrollstep.StepFloatingService::class.java).apply {
                    action = "com.garroro.app.ui.component.scrollstep.APPLY_OPACITY"
                })
            }
            // 通知 FloatingSliderBService（若在运行）
            if (com.garroro.app.ui.component.sliderb.FloatingSliderBService.running) {
                appCtx.startService(Intent(appCtx, com.garroro.app.ui.component.sliderb.FloatingSliderBService::class.java).apply {
                    action = "com.garroro.app.ui.component.sliderb.APPLY_OPACITY"
                })
            }
        }
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
