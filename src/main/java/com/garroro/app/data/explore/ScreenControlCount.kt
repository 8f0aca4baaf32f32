package com.garroro.app.data.explore

/** 某个屏幕的控件计数。 */
data class ScreenControlCount(val screenId: String, val count: Int)
