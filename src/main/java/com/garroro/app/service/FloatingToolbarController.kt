package com.garroro.app.service

import android.view.View

/** The floating ball's toolbar: active or idle, with its drop-down menu. */
class FloatingToolbarController(
    @JvmField val settingsSaver: ClickerPlaybackSettingsSaver,
    private val toolbarView: View,
) {
    @JvmField
    var active = false

    // The toolbar's menu while it is shown in the overlay window.
    internal var menuView: View? = null

    fun refreshToolbar() {
        toolbarView.isActivated = active
        toolbarView.alpha = if (active) 1f else 0.5f
    }

    fun dismissMenu() {
        val menu = menuView ?: return
        menuView = null
        if (menu.isAttachedToWindow) settingsSaver.service.windowManager?.removeView(menu)
    }
}
