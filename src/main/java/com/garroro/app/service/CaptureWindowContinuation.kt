/*
 * Captures the active window's accessibility tree into a LayoutNodeInfo and shows it in a
 * full-screen overlay for picking nodes. The capture runs on Dispatchers.Default and always
 * recycles the root node. The overlay is then built on the caller's dispatcher: an InspectorState
 * view of the tree, stored as inspectorState, plus close and refresh buttons. Node taps write
 * selectedNode, which LayoutActionHandler later reads when hiding matching nodes. Refresh launches
 * this same function again in serviceScope.
 */
package com.garroro.app.service

import android.graphics.Color
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.garroro.app.domain.model.LayoutNodeInfo
import app.assistant.ui.LayoutBoundsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun LayoutInspectorService.captureCurrentWindow() {
    val root = HostAccessibilityState.findActiveRootNode()
    if (root == null) {
        Log.e(logTag, "无法获取窗口根节点")
        return
    }

    try {
        withContext(Dispatchers.Default) {
            // The result replaces selectedNode even when it is null, and the view work below
            // resumes on the caller's dispatcher once withContext returns.
            selectedNode = LayoutNodeInfo.captureFromRoot(this@captureCurrentWindow, root)
        }
    } finally {
        // Recycling in finally frees the root whether the capture succeeds or throws.
        root.recycle()
    }

    // A failed capture shows no overlay.
    if (selectedNode == null) return

    val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT
    )
    params.gravity = android.view.Gravity.TOP or android.view.Gravity.START
    layoutParams = params

    val boundsView = LayoutBoundsView(this)
    boundsView.setRootNode(selectedNode)
    boundsView.setOnNodeSelectedListener { node ->
            selectedNode = node
    }
    boundsView.setOnDragStartedListener {}
    inspectorState = boundsView

    val closeButton = TextView(this).apply {
        text = "✕"
        textSize = 18f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setPadding(24, 24, 24, 24)
        setBackgroundColor(0xFFE53935.toInt())
        setOnClickListener {
            // Closing stops the whole service, not just this overlay.
            stopSelf()
        }
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            setMargins(16, 100, 16, 16)
        }
    }

    val refreshButton = TextView(this).apply {
        text = "⟳"
        textSize = 18f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setPadding(24, 24, 24, 24)
        setBackgroundColor(0xFF2196F3.toInt())
        setOnClickListener {
            serviceScope.launch {
                captureCurrentWindow()
            }
        }
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            // The 100-pixel end margin places refresh to the left of the close button, which sits
            // 16 pixels from the edge, and both share a 100-pixel top margin.
            setMargins(16, 100, 100, 16)
        }
    }

    val rootLayout = FrameLayout(this)
    rootLayout.addView(boundsView, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    ))
    rootLayout.addView(closeButton)
    rootLayout.addView(refreshButton)
    overlayView?.let { old ->
        if (old.isAttachedToWindow) windowManager?.removeView(old)
    }
    overlayView = rootLayout

    // If windowManager is null the safe call skips adding the view, though overlayView already
    // holds the new layout.
    windowManager?.addView(rootLayout, layoutParams)
}
