/*
 * Builds an object in one of three modes chosen by the constructor, with all state held in the
 * untyped fields core and pager. Each member casts those fields to the type its own mode stores,
 * so it works only on an instance built by the matching constructor. In lock mode, core holds a
 * path ending in ".lck" and acquire puts the open FileChannel in pager. In action mode, core and
 * pager each hold a list of four PluginAction, and items returns the first list. In text mode,
 * core holds the text and pager the TextPaint, and the boundary methods move a cursor with
 * getTextRunCursor.
 */
package app.editor

import android.text.TextPaint
import app.runtime.AutomationSink
import app.dispatch.PlaybackSettingsAction
import app.floating.dispatch.DispatchAction
import adb.DispatchingTask
import com.garroro.app.R
import com.garroro.app.service.OverlayStartAction
import com.garroro.app.service.PanelAction
import com.garroro.app.service.StateActionRunner
import com.garroro.app.service.ToolbarPanelBuilder
import com.garroro.app.service.toolbar.PluginAction
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Holds either two toolbar action lists, a lock-file path and its channel, or a text and its paint,
 * depending on the constructor used.
 */
class ToolbarBuffer : TextBoundaryFinder {
    /**
     * Set by every constructor: to the lock path, the first action list, or the text.
     */
    private val core: Any
    /**
     * Holds the open FileChannel in lock mode (null until acquire stores it), the second action
     * list, or the TextPaint.
     */
    private var pager: Any? = null

    /**
     * Casts core, so this works only on an instance built by the action constructor and throws
     * ClassCastException otherwise.
     */
    val items: List<*>
        get() = core as List<*>

    // Creates the lock file if needed and holds an exclusive lock on it.
    @Throws(IOException::class)
    fun acquire() {
        val rawPath = core as String
        // A non-null pager means a channel is already open, so a second call does nothing.
        if (pager != null) return
        try {
            val lockReference = File(rawPath)
            val parentFile = lockReference.getParentFile()
            if (parentFile != null) {
                parentFile.mkdirs()
            }
            val fileOutputStream = FileOutputStream(lockReference)
            val channel = fileOutputStream.getChannel()
            // The channel is stored before lock() so that the catch block can close it if locking
            // fails.
            pager = channel
            channel?.lock()
        } catch (e: Throwable) {
            val openChannel = pager as FileChannel?
            if (openChannel != null) {
                openChannel.close()
            }
            pager = null
            // Any failure while opening or locking leaves pager null and is rethrown, wrapped with
            // the lock path.
            throw IllegalStateException("Unable to lock file: '$rawPath'.", e)
        }
    }

    constructor(filename: String) {
        // For example, "data/app" becomes "data/app.lck".
        core = filename + ".lck"
    }

    // Cursor option 0 moves after the offset, 2 moves before it.
    override fun getNextBoundary(offset: Int): Int {
        val text = core as CharSequence
        val ch = text.length
        val end = text.length
        val paint = pager as TextPaint
        val textRunStart = paint.getTextRunCursor(text, 0, ch, false, offset, 0)
        if (textRunStart == -1) {
            return -1
        }

        // This second move only checks that the cursor can go on from textRunStart; its result is
        // discarded. For plain text "ab" at offset 0, the first move gives 1 and 1 is returned.
        val nextWordPos = paint.getTextRunCursor(text, 0, end, false, textRunStart, 0)
        if (nextWordPos == -1) {
            return -1
        }
        return textRunStart
    }

    override fun getPrevBoundary(offset: Int): Int {
        val text = core as CharSequence
        val ch = text.length
        val end = text.length
        val paint = pager as TextPaint
        val textRunStart = paint.getTextRunCursor(text, 0, ch, false, offset, 2)
        if (textRunStart == -1) {
            return -1
        }

        // Mirrors getNextBoundary with option 2: returns -1 when either step back fails, and the
        // first result otherwise.
        val prevWordStart = paint.getTextRunCursor(text, 0, end, false, textRunStart, 2)
        if (prevWordStart == -1) {
            return -1
        }
        return textRunStart
    }

    override fun getPrevPosition(index: Int): Int {
        val text = core as CharSequence
        val ch = text.length
        val paint = pager as TextPaint
        // The whole text is the context and is treated as left-to-right; a -1 from the paint is
        // passed through.
        return paint.getTextRunCursor(text, 0, ch, false, index, 2)
    }

    override fun getNextPosition(index: Int): Int {
        val text = core as CharSequence
        val ch = text.length
        val paint = pager as TextPaint
        return paint.getTextRunCursor(text, 0, ch, false, index, 0)
    }

    constructor(creator: ToolbarPanelBuilder, eventHubPanelHost: AutomationSink, vm: DispatchingTask, view2: DispatchAction, reloadPanel: StateActionRunner, target: PanelAction, playbackSettingsDialogHost: PlaybackSettingsAction, advancedHost: OverlayStartAction) {
        core = listOf(
            PluginAction(R.drawable.ic_menu_add, creator, "add", "添加"),
            PluginAction(R.drawable.ic_menu_delete, eventHubPanelHost, "delete", "删除"),
            PluginAction(android.R.drawable.ic_menu_view, vm, "toggle_visual", "显示/隐藏"),
            PluginAction(android.R.drawable.ic_menu_save, view2, "save", "保存")
        )
        // The second list is kept only in pager; items exposes just the first.
        pager = listOf(
            PluginAction(android.R.drawable.ic_menu_search, reloadPanel, "layout_inspector", "布局分析"),
            PluginAction(android.R.drawable.ic_menu_manage, target, "user_preferences", "用户使用偏好"),
            PluginAction(android.R.drawable.ic_media_play, playbackSettingsDialogHost, "playback_settings", "回放参数"),
            PluginAction(android.R.drawable.ic_menu_agenda, advancedHost, "step_templates", "步骤模板")
        )
    }

    constructor(text: CharSequence, textPaint: TextPaint) {
        core = text
        pager = textPaint
    }
}
