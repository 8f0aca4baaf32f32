package com.garroro.app.data.explore

import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import org.lormerex.lormerex.core.accessibility.AccessibilityService

/**
 * Reads the windows on screen, through the connected accessibility service, into
 * [CloseButtonFinder.Layer] snapshots (package, class, window type and the nodes' texts and ids).
 */
class AccessibilityTreeDumper {

    /** The windows shown on [displayId], top first; empty while no accessibility service is connected. */
    fun dump(displayId: Int): List<CloseButtonFinder.Layer> {
        val service = AccessibilityService.getInstance() ?: return emptyList()
        val windows = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            service.windowsOnAllDisplays.get(displayId).orEmpty()
        } else {
            service.windows
        }
        return collectWindows(windows)
    }

    companion object {
        private const val MAX_NODES = 400

        /** Snapshots [windows], or the connected service's windows when null, skipping windows without a root. */
        @JvmStatic
        fun collectWindows(windows: List<AccessibilityWindowInfo>?): List<CloseButtonFinder.Layer> {
            val list = windows ?: AccessibilityService.getInstance()?.windows ?: return emptyList()
            return list.mapNotNull { window ->
                val root = window.root ?: return@mapNotNull null
                val nodes = ArrayList<CloseButtonFinder.Node>()
                collect(root, nodes)
                CloseButtonFinder.Layer(root.packageName?.toString(), root.className?.toString(), window.type, nodes)
            }
        }

        private fun collect(node: AccessibilityNodeInfo, out: ArrayList<CloseButtonFinder.Node>) {
            if (out.size >= MAX_NODES) return
            out.add(
                CloseButtonFinder.Node(
                    node.className?.toString(),
                    node.text?.toString(),
                    node.contentDescription?.toString(),
                    node.viewIdResourceName,
                    node.isClickable,
                ),
            )
            for (i in 0 until node.childCount) {
                collect(node.getChild(i) ?: continue, out)
            }
        }
    }
}
