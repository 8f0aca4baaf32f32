/*
 * Runs one action on the target, chosen by kind, and returns its result or Unit. Kind 0 reads a
 * shell frame from the plugin's APK. Kind 2 dismisses a popup and reports a fixed menu action. The
 * final branch opens a web page using the target as a Context. The remaining kinds pass the cast
 * target to a static helper.
 */
package app.adapter

import android.content.Context
import app.ui.settings.openUrl
import app.assistant.ui.ArrowPopup
import app.popup.NodeMenuAction
import java.util.zip.ZipFile
import org.lormerex.lormerex.core.accessibility.SimpleActionAutomator
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.floaty.BaseResizableFloatyWindow
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.selector.Selector
import org.lormerex.lormerex.ui.settings.LauncherIconPreference
import org.lormerex.lormerex.ui.storage.BaseSearchSortListActivity
import org.lormerex.lormerex.ui.storage.`BaseSearchSortListActivity$setUpSearchMenuItem$1`

/**
 * Runs one of several actions chosen by kind. The target's type must match the kind.
 */
class ShellTaskDispatcher(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 returns the raw entry bytes. It returns null when the entry is missing,
                // when it is empty, or when opening or reading the archive throws.
                val host = target as NpmModuleBridge.PluginHost
                try {
                    // use closes the archive and the stream even on the early returns inside.
                    ZipFile(host.apkPath).use { zip ->
                        val entry = zip.getEntry("assets/zlpkg-shell/dex.bin") ?: return null
                        zip.getInputStream(entry).use { input ->
                            return input.readBytes().takeIf { frame -> frame.isNotEmpty() }
                        }
                    }
                } catch (e: Throwable) {
                    // An unreadable archive yields no shell frame.
                }
                // Reached only after the catch, since every other path inside the try returns from
                // within the use blocks.
                return null
            }
            1 -> {
                // Kinds 1 and 3 to 8 return whatever the named static helper returns for the cast
                // target.
                return Selector.k(target as Selector)
            }
            2 -> {
                val target = target as ArrowPopup
                // The popup is dismissed before the callback runs, so any UI the callback opens
                // isn't covered by it.
                target.dismiss()
                // The callback always receives VIEW_NODE_INFO for this kind.
                target.callback.invoke(NodeMenuAction.VIEW_NODE_INFO)
                return Unit
            }
            3 -> {
                return SimpleActionAutomator.b(target as SimpleActionAutomator)
            }
            4 -> {
                return UiObject.L(target as UiObject)
            }
            5 -> {
                return BaseResizableFloatyWindow.c(target as BaseResizableFloatyWindow)
            }
            6 -> {
                return ColorNativeObject.q0(target as ColorNativeObject)
            }
            7 -> {
                return LauncherIconPreference.r(target as LauncherIconPreference)
            }
            8 -> {
                return `BaseSearchSortListActivity$setUpSearchMenuItem$1`.a(target as BaseSearchSortListActivity)
            }
            else -> {
                // Every kind other than 0 to 8 lands here, so the target must be a Context.
                // Otherwise the cast throws ClassCastException.
                openUrl(target as Context, "https://www.vendor.example/#community")
                return Unit
            }
        }
    }
}
